package dormerix.game;

import java.util.Random;

/**
 * The game's random numbers: tile draws and rack shuffles.
 */
public final class Dice {
    private static Random random = new Random();

    public static void reset() {
        random = new Random();
    }

    public static void seed(int seed) {
        random.setSeed(seed);
    }

    /** A number from 0 to n - 1. */
    public static int nextInt(int n) {
        return random.nextInt(n);
    }
}
