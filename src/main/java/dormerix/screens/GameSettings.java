/*
 * Match setup menu built on the static settings in GameController. Rows 0 to 2 set playerCount to
 * 2, 3 or 4 and open a new LoadingScreen. Row 3 cycles the strategy, and the one or two rows after
 * it cycle level and time mode. refreshLabels rebuilds every row from the current static values
 * after each change, and currentRow tells onCommand which row holds the time mode.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.board.GameController;
import dormerix.system.Constants;
import dormerix.system.Screens;
import dormerix.ui.MenuItem;
import dormerix.ui.Screen;

public final class GameSettings extends MenuScreen {
   /**
    * Row ids that onCommand compares with the focused row index, which onConfirm passes straight
    * through.
    */
   private int actionZero = 0;
   private int actionOne = 1;
   private int actionTwo = 2;
   private int actionCycle = 3;
   /**
    * Row index of the time-mode entry: 4 under the classic strategy, where only the strategy row
    * precedes it, and 5 under points or rounds, where a level row sits in between.
    */
   private int currentRow = 4;

   public GameSettings() {
      this.showHints = false;
      this.dismissed = false;
      this.refreshLabels();
      // setupLayout runs only here; later refreshLabels calls rebuild the items without laying
      // them out again.
      this.setupLayout();
      if(GameManager.paused) {
         this.setIcons(null, null, Constants.panelLeftImage, Constants.panelRightImage);
      } else {
         this.setIcons(Constants.softKeyLeftImage, Constants.softKeyRightImage, Constants.panelLeftImage, Constants.panelRightImage);
      }

      this.setHeader(new MenuItem(GameManager.gameTexts.getLocalized(Screens.languageIndex, "ID_MAIN_MENU")));
   }

   private void refreshLabels() {
      // Clears all rows first, so each call rebuilds the full list from the current strategy,
      // level and mode.
      this.clearItems();
      this.addOption(GameManager.mainFont.mapText("1vs1"));
      this.addSecondOption(GameManager.mainFont.mapText("3 ") + GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_PLAYERS"));
      this.addThirdOption(GameManager.mainFont.mapText("4 ") + GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_PLAYERS"));
      String label;
      // A strategy outside 0 to 2 adds no setting rows; onCommand keeps it in range with a modulo.
      if(GameController.strategy == 0) {
         label = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_CLASSIC");
         this.addOption(label);
         this.currentRow = 4;
         // onCommand's modulo keeps mode within 0 to 3, so one of these branches replaces the
         // strategy text still held in label.
         if(GameController.mode == 0) {
            label = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_TIME_OFF");
         } else if(GameController.mode == 1) {
            label = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_TIME_90");
         } else if(GameController.mode == 2) {
            label = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_TIME_60");
         } else if(GameController.mode == 3) {
            label = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_TIME_30");
         }

         this.addSecondOption(label);
      } else if(GameController.strategy == 1) {
         this.addOption(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_POINTS"));
         this.currentRow = 5;
         // Levels 0 and 1 pick 100 and 200, and every other level falls through to 350.
         if(GameController.level == 0) {
            label = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_POINTS") + GameManager.mainFont.mapText(" 100");
         } else if(GameController.level == 1) {
            label = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_POINTS") + GameManager.mainFont.mapText(" 200");
         } else {
            label = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_POINTS") + GameManager.mainFont.mapText(" 350");
         }

         this.addSecondOption(label);
         if(GameController.mode == 0) {
            label = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_TIME_OFF");
         } else if(GameController.mode == 1) {
            label = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_TIME_90");
         } else if(GameController.mode == 2) {
            label = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_TIME_60");
         } else if(GameController.mode == 3) {
            label = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_TIME_30");
         }

         this.addOption(label);
      } else if(GameController.strategy == 2) {
         this.addOption(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_ROUNDS"));
         this.currentRow = 5;
         if(GameController.level == 0) {
            label = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_ROUNDS_0");
         } else if(GameController.level == 1) {
            label = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_ROUNDS_1");
         } else {
            label = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_ROUNDS_2");
         }

         this.addSecondOption(label);
         if(GameController.mode == 0) {
            label = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_TIME_OFF");
         } else if(GameController.mode == 1) {
            label = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_TIME_90");
         } else if(GameController.mode == 2) {
            label = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_TIME_60");
         } else if(GameController.mode == 3) {
            label = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_TIME_30");
         }

         this.addOption(label);
      }

   }

   public final void onCommand(int commandId) {
      // Each player-count choice leaves for a fresh LoadingScreen, while the settings rows below
      // only change static values and stay on this screen.
      if(commandId == 0) {
         GameController.playerCount = 2;
         Screen.setCurrent(new LoadingScreen());
      } else if(commandId == this.actionOne) {
         GameController.playerCount = 3;
         Screen.setCurrent(new LoadingScreen());
      } else if(commandId == this.actionTwo) {
         GameController.playerCount = 4;
         Screen.setCurrent(new LoadingScreen());
      } else if(commandId == this.actionCycle) {
         // Cycles 0, 1, 2 and back to 0. For example, strategy 2 becomes 3 and then 0, and the
         // rebuilt rows show the classic layout.
         ++GameController.strategy;
         GameController.strategy %= 3;
         this.refreshLabels();
      } else if(commandId == 4) {
         // With currentRow 4, row 4 is the time mode; otherwise it is the level. For example,
         // under points, level 2 wraps to 0 and the row reads points 100.
         if(this.currentRow == 4) {
            ++GameController.mode;
            GameController.mode %= 4;
         } else {
            ++GameController.level;
            GameController.level %= 3;
         }

         this.refreshLabels();
      } else if(commandId == 5) {
         // Row 5 exists only when currentRow is 5; under classic the press only rebuilds the
         // labels.
         if(this.currentRow == 5) {
            ++GameController.mode;
            GameController.mode %= 4;
         }

         this.refreshLabels();
      }

   }

   public final boolean onConfirm() {
      this.onCommand(this.focusIndex);
      return true;
   }

   public final boolean onBack() {
      // Back opens a new MainMenu, whose play entry resets strategy and mode but not level.
      Screen.setCurrent(new MainMenu());
      return true;
   }
}
