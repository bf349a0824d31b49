/*
 * Confirmation dialog. Back returns to the state machine screen with nothing changed. Confirming
 * shows a message screen whose kind depends on the current player's type, and for type 1 it also
 * sends message 208 to the state machine.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.board.GameController;
import dormerix.system.Constants;
import dormerix.system.Layout;
import dormerix.system.Screens;
import dormerix.ui.MenuItem;
import dormerix.ui.Screen;

public final class ConcedeDialog extends DialogBase {
   public ConcedeDialog() {
      super(Layout.dialogX, Layout.dialogY, GameManager.screenWidth - 2 * Layout.dialogX, Layout.height, false);
      this.reset();
      this.setHeader(new MenuItem(GameManager.gameTexts.getLocalized(Screens.languageIndex, "ID_QUIT")));
      this.setText(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_SURE_PASS"));
      this.setIcons(Constants.softKeyLeftImage, Constants.softKeyRightImage, Constants.selectorImage, Constants.selectorFocusImage);
   }

   public final boolean onBack() {
      Screen.setCurrent(GameController.stateMachine);
      return true;
   }

   public final boolean onConfirm() {
      // Type 1 is the only case that reaches the state machine; any other type just shows the
      // unknown-word message and changes no game state.
      if(GameController.players[GameController.currentPlayer].getType() == 1) {
         Screen.setCurrent(new MessageScreen(MessageScreen.PASSED_ROUND_MESSAGE));
         GameController.stateMachine.handleMessage(208);
      } else {
         Screen.setCurrent(new MessageScreen(MessageScreen.UNKNOWN_WORD_MESSAGE));
      }

      return true;
   }
}
