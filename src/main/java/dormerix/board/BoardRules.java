package dormerix.board;

/**
 * Word rules of the board: the setting chosen with the tile distribution, and the clock read when a
 * word is collected.
 */
final class BoardRules {
    static int setting;

    static long now() {
        return System.currentTimeMillis();
    }
}
