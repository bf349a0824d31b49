/*
 * Base for the modal dialogs: it hands position, size and the scroll flag to Dialog and paints
 * BaseScreen's fill and background image, without its animator step or title. paintBackground and
 * onShow are final, so no subclass changes them.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.graphics.Draw;
import dormerix.system.Constants;
import dormerix.ui.Dialog;

public class DialogBase extends Dialog {
   protected boolean selected = false;

   public DialogBase(int posX, int posY, int width, int height, boolean isScrollable) {
      super(posX, posY, width, height, isScrollable);
   }

   public final void paintBackground() {
      Draw.setColor(0x343a58);
      Draw.fillRect(0, 0, GameManager.screenWidth, GameManager.screenHeight);
      if(Constants.backgroundImage != null) {
         Draw.drawImage(Constants.backgroundImage, GameManager.screenWidth / 2, GameManager.screenHeight / 2, 3);
      }

   }

   public final void onShow() {
   }
}
