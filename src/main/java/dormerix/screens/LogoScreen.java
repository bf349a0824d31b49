/*
 * Startup logo sequence. It paints each entry of images over its matching fill colour and moves to
 * the next on a key press, on a touch of type 1, or after more than 3000 ms of timer ticks. Past
 * the last image it sets finished, releases the logo, clears the current screen and calls
 * GameManager.showSplash.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.game.KeyEvent;
import dormerix.game.Touch;
import dormerix.graphics.Draw;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.ui.Screen;

public final class LogoScreen extends Screen {
   private int currentIndex;
   /**
    * images and fillColors are read with the same index, so both need one entry per logo step;
    * each holds one entry now.
    */
   private Image2[] images = new Image2[1];
   private int[] fillColors = new int[]{-1};
   /**
    * Milliseconds since the last advance. Every advance resets it, so a key press or touch
    * restarts the 3000 ms wait.
    */
   private int elapsed = 0;

   public LogoScreen() {
      this.images[0] = ImageLoader.load("/logo_baltoro.png");
      this.elapsed = 0;
      this.currentIndex = 0;
   }

   public final void paintBackground() {
   }

   public final void onShow() {
   }

   public final void paint() {
      Draw.setColor(this.fillColors[this.currentIndex]);
      Draw.fillRect(0, 0, GameManager.screenWidth, GameManager.screenHeight);
      if(this.images[this.currentIndex] != null) {
         Draw.drawImage(this.images[this.currentIndex], GameManager.screenWidth / 2, GameManager.screenHeight / 2, 3);
      }

   }

   public final boolean onKeyEvent(KeyEvent event) {
      // Key releases are consumed without advancing, so one press steps only once.
      if(!event.pressed) {
         return true;
      } else {
         this.elapsed = 0;
         ++this.currentIndex;
         // After the last image the logo is released and the screen cleared before the splash
         // screen is shown. The same sequence appears in all three input paths.
         if(this.currentIndex >= this.images.length) {
            this.finished = true;
            if(this.images[0] != null) {
               ImageLoader.release(this.images[0]);
            }

            Screen.setCurrent(null);
            GameManager.showSplash();
         }

         return true;
      }
   }

   public final boolean onTouchEvent(Touch touch) {
      // Other touch types are left unhandled and do not advance.
      if(touch.type == 1) {
         this.elapsed = 0;
         ++this.currentIndex;
         if(this.currentIndex >= this.images.length) {
            this.finished = true;
            if(this.images[0] != null) {
               ImageLoader.release(this.images[0]);
            }

            Screen.setCurrent(null);
            GameManager.showSplash();
         }

         return true;
      } else {
         return false;
      }
   }

   public final void onTimer(int deltaTime) {
      this.elapsed += deltaTime;
      // The test is strict. With 1000 ms ticks, the third tick brings elapsed to 3000 and keeps
      // waiting; the fourth reaches 4000 and advances.
      if(this.elapsed > 3000) {
         this.elapsed = 0;
         ++this.currentIndex;
         if(this.currentIndex >= this.images.length) {
            this.finished = true;
            if(this.images[0] != null) {
               ImageLoader.release(this.images[0]);
            }

            Screen.setCurrent(null);
            GameManager.showSplash();
         }
      }

   }
}
