package dormerix.view;

import dormerix.game.KeyEvent;
import dormerix.game.Touch;

// viewport transform
public class Viewport {
	// transform state read by Draw
	public static float offsetX = 0;
	/**
	 * Screen position is offset + scale * base coordinate; GameController.updateDisplay sets all
	 * three.
	 */
	public static float offsetY = 0;
	public static float scale = 1;
	// game updates are skipped while set
	public static boolean paused = false;

	// stubs only
	public static boolean enabled = false;
	public static boolean visible = false;

	public void setHandler(Touch h) {
	}

	public void setCallback(KeyEvent cb) {
	}

	public int getValue() {
		return 0;
	}

	public int getIndex() {
		return 0;
	}

	public int lookupId(String name) {
		return 0;
	}

	public int lookupIndex(String name) {
		return 0;
	}

	public void setTime(long time) {
	}

	public void reset() {
	}
}
