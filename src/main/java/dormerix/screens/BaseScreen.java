/*
 * Paints the shared menu backdrop: a full-screen fill, the background image at the screen centre
 * when one is loaded, and the title image at top centre while showTitle is set. onShow and paint
 * are empty hooks.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.graphics.Draw;
import dormerix.system.Constants;
import dormerix.ui.Screen;

public class BaseScreen extends Screen {
   protected boolean showTitle = true;
   protected boolean dismissed = false;

   public void paintBackground() {
      Draw.setColor(0x343a58);
      Draw.fillRect(0, 0, GameManager.screenWidth, GameManager.screenHeight);
      if(Constants.backgroundImage != null) {
         Draw.drawImage(Constants.backgroundImage, GameManager.screenWidth / 2, GameManager.screenHeight / 2, 3);
      }

      // The shared animator steps once per background paint, even when no image is loaded.
      Constants.animator.nextFrame();
      if(this.showTitle && Constants.titleImage != null) {
         Draw.drawImage(Constants.titleImage, GameManager.screenWidth / 2, 0, 17);
      }
   }

   public void onShow() {
   }

   public void paint() {
   }
}
