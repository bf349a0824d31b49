/*
 * Asks whether to abort and restart. Confirming opens a new LoadingScreen, while back returns to a
 * newly built PauseMenu; no game state is changed here.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.system.Constants;
import dormerix.system.Layout;
import dormerix.system.Screens;
import dormerix.ui.MenuItem;
import dormerix.ui.Screen;

public final class RestartDialog extends DialogBase {
   public RestartDialog() {
      super(Layout.dialogX, Layout.dialogY, GameManager.screenWidth - 2 * Layout.dialogX, Layout.height, false);
      this.reset();
      this.setHeader(new MenuItem(GameManager.gameTexts.getLocalized(Screens.languageIndex, "ABORT_GAME_HEADER")));
      this.setText(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_RESTART_TEXT"));
      this.setIcons(Constants.softKeyLeftImage, Constants.softKeyRightImage, Constants.selectorImage, Constants.selectorFocusImage);
   }

   public final boolean onBack() {
      // A fresh PauseMenu is constructed each time instead of returning to an earlier instance.
      Screen.setCurrent(new PauseMenu());
      return true;
   }

   public final boolean onConfirm() {
      Screen.setCurrent(new LoadingScreen());
      return true;
   }
}
