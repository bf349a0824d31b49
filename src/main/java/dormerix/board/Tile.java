package dormerix.board;

// a letter tile with a point value
public final class Tile {
	public char letter; // Q, X, LL, CH, RR, L, S, N, B, C, etc.
	public char displayLetter; // letter shown for the tile, set separately for a blank
	public int score;
	public int code; // 0-225 on the board, 1000-1007 in a rack slot
	public Rack owner; // the rack holding this tile, if any

	public Tile(char l, int s) {
		letter = l;
		displayLetter = letter;
		score = s;
		// 10000 is outside both code ranges, so a new tile counts as neither on the board nor in a
		// rack slot.
		code = 10000;
		owner = null;
	}

	public final boolean isInRack() {
		return code >= 1000 && code <= 1007;
	}

	public final boolean isOnBoard() {
		return code >= 0 && code <= 225;
	}
} // end class
