/*
 * Extends BaseScreen with hint, score and timer flags and makes its inherited background painting
 * final.
 */
package dormerix.screens;

public class PlainScreen extends BaseScreen {
   protected boolean showHints = false;
   protected boolean showScores = false;
   protected boolean showTimer = false;
   private boolean locked = false;

   public final void paintBackground() {
      super.paintBackground();
   }
}
