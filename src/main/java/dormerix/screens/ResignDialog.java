/*
 * Asks whether the current player should leave. Back returns to the state machine screen
 * untouched. Confirming returns there as well, clears canPlay for the player at currentPlayer and
 * puts the controller in state 2.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.board.GameController;
import dormerix.system.Constants;
import dormerix.system.Layout;
import dormerix.system.Screens;
import dormerix.ui.MenuItem;
import dormerix.ui.Screen;

public final class ResignDialog extends DialogBase {
   public ResignDialog() {
      super(Layout.dialogX, Layout.dialogY, GameManager.screenWidth - 2 * Layout.dialogX, Layout.height, false);
      this.reset();
      this.setHeader(new MenuItem(GameManager.gameTexts.getLocalized(Screens.languageIndex, "ID_QUIT")));
      this.setText(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_EXIT_TEXT"));
      this.setIcons(Constants.softKeyLeftImage, Constants.softKeyRightImage, Constants.selectorImage, Constants.selectorFocusImage);
   }

   public final boolean onBack() {
      Screen.setCurrent(GameController.stateMachine);
      return true;
   }

   public final boolean onConfirm() {
      Screen.setCurrent(GameController.stateMachine);
      // Only the current player's entry changes; other players keep their canPlay value.
      GameController.players[GameController.currentPlayer].canPlay = false;
      GameController.setState(2);
      return true;
   }
}
