/*
 * Language picker with eight entries. A choice made by confirming the focused row, or by a soft
 * button from 1000 up, reaches onCommand as an index. That index is given to TextBundle.load when
 * it differs from the loaded bundle, is stored in Screens.languageIndex, and then the sound
 * options are shown.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.game.TextBundle;
import dormerix.system.Constants;
import dormerix.system.Screens;

public final class LanguageMenu extends MenuScreen {
   public static boolean languageChanged;

   public final void reset() {
      this.scrollIndex = 0;
      this.scrollTop = this.rowCount;
   }

   public LanguageMenu() {
      this.showHints = false;
      this.dismissed = false;
      // Labels are looked up in the language active when the menu is built and are not rebuilt
      // after a choice, since onCommand moves on to the sound options.
      this.addOption(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_LANGUAGE_ENGLISH"));
      this.addSecondOption(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_LANGUAGE_GERMAN"));
      this.addThirdOption(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_LANGUAGE_FRENCH"));
      this.addOption(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_LANGUAGE_ITALIAN"));
      this.addSecondOption(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_LANGUAGE_SPANISH"));
      this.addThirdOption(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_LANGUAGE_PORTUGUESE"));
      this.addOption(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_LANGUAGE_BRASIL"));
      this.addSecondOption(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_LANGUAGE_TURKISH"));
      this.setupLayout();
      if(GameManager.paused) {
         this.setIcons(null, null, null, null);
      } else {
         this.setIcons(Constants.softKeyLeftImage, Constants.softKeyRightImage, null, null);
      }

   }

   public final void onCommand(int commandId) {
      // The text bundle already loaded is kept when it is of the chosen language; any other choice
      // loads that entry from the bundle file.
      if(commandId != TextBundle.loadedLanguage) {
         // Load selected language bundle
         GameManager.gameTexts = TextBundle.load("/gameTexts.EEE", commandId);
      }

      // This is set even when the bundle was kept, so later getLocalized calls use the chosen
      // index.
      Screens.languageIndex = commandId;
      GameManager.showSoundOptions();
   }

   public final boolean onSoftButton(int buttonId, boolean pressed) {
      // Ids from 1000 on select a language directly
      if(buttonId >= 1000) {
         // Example: button 1003 gives command 3, the same value onConfirm passes when focusIndex
         // is 3.
         this.onCommand(buttonId - 1000);
         return true;
      } else {
         return super.onSoftButton(buttonId, pressed);
      }
   }

   /**
    * Back is reported as not handled and takes no action here.
    */
   public final boolean onBack() {
      return false;
   }

   public final boolean onConfirm() {
      this.onCommand(this.focusIndex);
      return true;
   }
}
