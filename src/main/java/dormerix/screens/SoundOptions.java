/*
 * Asks whether to enable music. The prompt is wrapped into lines once at construction and painted
 * downward from mid-screen. Confirm or select turns music on and starts it, back turns it off and
 * stops it, and both paths then open a new LogoScreen.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.game.Painter;
import dormerix.system.Constants;
import dormerix.system.Screens;
import dormerix.ui.Screen;
import java.util.Vector;

public final class SoundOptions extends PlainScreen {
   private Vector labels = new Vector();

   public SoundOptions() {
      this.showTitle = false;
      this.showHints = false;
      this.showScores = false;
      this.showTimer = false;
      this.setIcons(Constants.softKeyLeftImage, Constants.softKeyRightImage, Constants.selectorImage, Constants.selectorFocusImage);
      this.labels = Painter.wrapText(GameManager.gameTexts.getLocalized(Screens.languageIndex, "SPLASH_ENABLESOUND"), "+", GameManager.screenWidth, 0);
   }

   public final void paint() {
      int lineHeight = GameManager.mainFont.getHeight();

      for(int i = 0; i < this.labels.size(); ++i) {
         // Lines start at half the screen height and go down, e.g. a height of 320 with 16-pixel
         // lines puts three lines at 160, 176 and 192.
         Painter.drawString((String)this.labels.elementAt(i), this.width >> 1, GameManager.screenHeight / 2 + i * lineHeight, 3, 0);
      }

   }

   public final boolean onConfirm() {
      Screens.musicEnabled = true;
      GameManager.music.play();
      openSplash();
      return true;
   }

   public final boolean onBack() {
      Screens.musicEnabled = false;
      GameManager.music.stop();
      openSplash();
      return true;
   }

   public final boolean onFireKey() {
      return this.onLeftSoftKey();
   }

   public final boolean onSelect() {
      return this.onConfirm();
   }

   private static void openSplash() {
      Screen.setCurrent(new LogoScreen());
   }
}
