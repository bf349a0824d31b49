/*
 * Turns device key and pointer callbacks into the events held in InputQueue. Each key code is
 * either passed through or remapped to a digit code, and the up and down flags are updated along
 * the way. Pointer presses are classed as press (type 1) or double tap (type 3), with drag as type
 * 2 and release as type 0. The last press's position and time are kept between calls for
 * double-tap detection.
 */
package dormerix.game;

import dormerix.graphics.Draw;
import dormerix.system.AppCanvas;

/**
* Implementation of user interaction.
* Handles keystrokes and touchscreen events, converting them to common events used by the application.
*/
public final class GameCanvas extends AppCanvas {

  // Input handling data
  private int lastPointerX = -1;
  private int lastPointerY = -1;
  private long lastPointerTime = 0;

  /**
   * Publishes the canvas size to GameManager before full-screen mode is set, so updateAndRender's
   * per-frame re-read of the size is what catches the final dimensions.
   */
  public GameCanvas() {
    super();
    GameManager.screenHeight = getHeight();
    GameManager.screenWidth = getWidth();
    Draw.setColor(super.getBackgroundColor());
    setFullScreenMode(true);
  }

  // -----------------------------------------------------------------------
  // Keyboard events
  // -----------------------------------------------------------------------

  public final void keyReleased(int keyCode) {
    handleKey(keyCode, false);
  }

  public final void keyPressed(int keyCode) {
    handleKey(keyCode, true);
  }

  private void handleKey(int keyCode, boolean isPressed) {
    // While paused, both presses and releases are dropped, so none of them reach the queue.
    if (GameManager.paused) {
      return;
    }
    if (keyCode == GameManager.softKeyRight) {
      InputQueue.addKeyEvent(GameManager.softKeyRight, isPressed);
      return;
    }
    if (keyCode == GameManager.softKeyLeft) {
      InputQueue.addKeyEvent(GameManager.softKeyLeft, isPressed);
      return;
    }
    if (keyCode == 50) {
      InputQueue.addKeyEvent(50, isPressed);
      upPressed = isPressed;
      return;
    }
    if (keyCode == 56) {
      InputQueue.addKeyEvent(56, isPressed);
      downPressed = isPressed;
      return;
    }
    if (keyCode == 52) {
      InputQueue.addKeyEvent(52, isPressed);
      return;
    }
    if (keyCode == 54) {
      InputQueue.addKeyEvent(54, isPressed);
      return;
    }
    if (keyCode == 53) {
      InputQueue.addKeyEvent(53, isPressed);
      return;
    }
    if (keyCode == 48) {
      InputQueue.addKeyEvent(48, isPressed);
      return;
    }
    if (keyCode == 49) {
      InputQueue.addKeyEvent(49, isPressed);
      return;
    }
    if (keyCode == 51) {
      InputQueue.addKeyEvent(51, isPressed);
      return;
    }
    if (keyCode == 55) {
      InputQueue.addKeyEvent(55, isPressed);
      return;
    }
    if (keyCode == 57) {
      InputQueue.addKeyEvent(57, isPressed);
      return;
    }
    if (keyCode == 42) {
      InputQueue.addKeyEvent(42, isPressed);
      return;
    }
    if (keyCode == 35) {
      InputQueue.addKeyEvent(35, isPressed);
      return;
    }
    // Codes -1 to -5 are queued under the same digit codes as 2, 8, 4, 6 and 5. Listeners
    // therefore see one code per action, and -1 and -2 set the same up and down flags as 50 and
    // 56.
    if (keyCode == -2) {
      InputQueue.addKeyEvent(56, isPressed);
      downPressed = isPressed;
      return;
    }
    if (keyCode == -1) {
      InputQueue.addKeyEvent(50, isPressed);
      upPressed = isPressed;
      return;
    }
    if (keyCode == -3) {
      InputQueue.addKeyEvent(52, isPressed);
      return;
    }
    if (keyCode == -4) {
      InputQueue.addKeyEvent(54, isPressed);
      return;
    }
    if (keyCode == -5) {
      InputQueue.addKeyEvent(53, isPressed);
    }
  }

  // -----------------------------------------------------------------------
  // Pointer (touchscreen) events
  // -----------------------------------------------------------------------

  protected final void pointerPressed(int pointerX, int pointerY) {
    // Presses and releases are ignored in landscape, while drags are still queued. GameManager
    // clears all touches in that mode anyway.
    if (GameManager.isLandscape()) {
      return;
    }
    // Detect double-tap: two presses within 400ms and within 5% of screen width
    if (System.currentTimeMillis() - lastPointerTime < 400L) {
      // For example, a screen width of 240 gives 12 px, so the second press must land under 12 px
      // away on both axes.
      int tapThreshold = GameManager.screenWidth / 20;
      if (Math.abs(pointerX - lastPointerX) < tapThreshold &&
          Math.abs(pointerY - lastPointerY) < tapThreshold) {
        // Double-tap detected: report it and reset tracking
        InputQueue.addPointerEvent(pointerX, pointerY, 3);
        // Resets tracking so that a third quick tap starts a new pair instead of counting as
        // another double tap.
        lastPointerX = -1;
        lastPointerY = -1;
        lastPointerTime = 0;
        return;
      }
    }
    // Record this press for double-tap detection
    lastPointerX = pointerX;
    lastPointerY = pointerY;
    lastPointerTime = System.currentTimeMillis();
    // A double tap therefore arrives as type 1, then 0 on release, then 3.
    InputQueue.addPointerEvent(pointerX, pointerY, 1);
  }

  protected final void pointerDragged(int pointerX, int pointerY) {
    InputQueue.addPointerEvent(pointerX, pointerY, 2);
  }

  protected final void pointerReleased(int pointerX, int pointerY) {
    if (GameManager.isLandscape()) {
      return;
    }
    InputQueue.addPointerEvent(pointerX, pointerY, 0);
  }
}
