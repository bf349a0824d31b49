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

}
