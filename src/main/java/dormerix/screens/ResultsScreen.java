/*
 * End-of-game standings: the constructor turns ranking into one name line and one score line per
 * player, and paint draws them in two columns. Back releases all images and returns to the menu
 * with menu music, while confirm or select opens a new LoadingScreen.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.game.Painter;
import dormerix.board.GameController;
import dormerix.graphics.ImageLoader;
import dormerix.system.Constants;
import dormerix.system.Screens;
import dormerix.ui.MenuItem;
import dormerix.ui.Screen;

public final class ResultsScreen extends PlainScreen {
   /**
    * The arrays are sized from playerCount at construction. ranking needs at least that many
    * entries, each a valid index into players.
    */
   private String[] names = new String[GameController.playerCount];
   private String[] scores = new String[GameController.playerCount];
   private int[] ranking;

   public ResultsScreen(int[] ranking) {
      this.ranking = ranking;
      GameManager.gameState = 3;
      this.setIcons(Constants.listLeftImage, Constants.listRightImage, Constants.panelLeftImage, Constants.panelRightImage);
      this.setHeader(new MenuItem(GameManager.gameTexts.getLocalized(Screens.languageIndex, "ID_SELECT_CAR")));

      for(int i = 0; i < GameController.playerCount; ++i) {
         // Example: i = 0 with ranking[0] = 2 gives "1. " + player text + "3".
         this.names[i] = GameManager.mainFont.mapText((i + 1) + ". ") + GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_PLAYER") + GameManager.mainFont.mapText(this.ranking[i] + 1 + "");
         // Scores follow ranking order, so row i shows the score of player ranking[i].
         this.scores[i] = GameManager.mainFont.mapText(GameController.players[this.ranking[i]].getScore() + "");
      }

   }

   public final void onTimer(int deltaTime) {
      this.scrollOffset += deltaTime;
   }

   public final void paint() {
      // This is one and a fifth font heights in integer math: a height of 15 gives 180 / 10 = 18.
      int lineSpacing = 12 * GameManager.mainFont.getHeight() / 10;
      // names.length / 2 truncates. A height of 320 and spacing of 18 give 160 - 2 * 18 = 124 for
      // four players and 160 - 18 = 142 for three. Rows then step by twice the font height, not by
      // lineSpacing.
      int top = GameManager.screenHeight / 2 - this.names.length / 2 * lineSpacing;

      for(int i = 0; i < this.names.length; ++i) {
         // Names sit a thirtieth of the width from the left and scores the same distance from the
         // right edge, e.g. 8 pixels on a 240-pixel width.
         Painter.drawString(this.names[i], GameManager.screenWidth / 30, top + 2 * i * GameManager.mainFont.getHeight(), 20, 0);
         Painter.drawString(this.scores[i], GameManager.screenWidth - GameManager.screenWidth / 30, top + 2 * i * GameManager.mainFont.getHeight(), 24, 0);
      }

   }

   public final boolean onBack() {
      ImageLoader.releaseAll();
      Screen.setCurrent(null);
      GameManager.gameState = 3;
      GameManager.playMenuMusic();
      GameManager.showMenu();
      return true;
   }

   public final boolean onConfirm() {
      Screen.setCurrent(new LoadingScreen());
      return true;
   }

   public final boolean onSelect() {
      return this.onConfirm();
   }
}
