package dormerix.board;

// game configuration flags
public final class GameConfig {
	public static int maxWordLength = 8;

	/**
	 * Always returns true, and the calls shown ignore the result.
	 */
	public static boolean isEnabled() {
		return true;
	}

	/**
	 * Called before each frame of tiles that the computer's search tries; nothing to prepare here.
	 */
	public static void prepareFrame() {
	}

}
