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

	public void handleTouch(Touch touch) {
	}

	public void handleKey(KeyEvent event) {
	}

	public int load() {
		return 0;
	}

	public int prepareLoading() {
		return 0;
	}

	public int loadChunk(String name) {
		return 0;
	}

	public int finishLoading(String name) {
		return 0;
	}

	public void update(long time) {
	}

	public void render() {
	}
}
