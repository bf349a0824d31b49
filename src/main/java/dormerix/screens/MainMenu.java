/*
 * Top-level menu with play, options, how-to-play and quit rows. onConfirm passes the focused row
 * to onCommand, which opens GameSettings, the Screens options screen, HelpScreen or QuitDialog.
 * Play first resets the shared strategy and mode to 0.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.board.GameController;
import dormerix.system.Constants;
import dormerix.system.Screens;
import dormerix.ui.MenuItem;
import dormerix.ui.Screen;

public final class MainMenu extends MenuScreen {
   private int idPlay = 0;
   private int idOptions = 1;
   private int idHowToPlay = 2;
   private int idQuit = 3;

   public MainMenu() {
      this.showHints = false;
      this.addOption(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_PLAY"));
      this.addSecondOption(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_OPTIONS"));
      this.addThirdOption(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_HOWTOPLAY"));
      this.addOption(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_QUIT"));
      this.setupLayout();
      // While paused all four icon images are null; otherwise only the soft-key images are set.
      if(GameManager.paused) {
         this.setIcons(null, null, null, null);
      } else {
         this.setIcons(Constants.softKeyLeftImage, Constants.softKeyRightImage, null, null);
      }

      this.setHeader(new MenuItem(GameManager.gameTexts.getLocalized(Screens.languageIndex, "ID_MAIN_MENU")));
   }

   public final void onCommand(int commandId) {
      if(commandId == 0) {
         // Level is left as it was, so a points or rounds level chosen earlier carries into the
         // next GameSettings.
         GameController.strategy = 0;
         GameController.mode = 0;
         Screen.setCurrent(new GameSettings());
      } else if(commandId == this.idOptions) {
         Screen.setCurrent(new Screens());
      } else if(commandId == this.idHowToPlay) {
         Screen.setCurrent(new HelpScreen());
      } else if(commandId == this.idQuit) {
         Screen.setCurrent(new QuitDialog());
      }
   }

   public final boolean onConfirm() {
      this.onCommand(this.focusIndex);
      return true;
   }
}
