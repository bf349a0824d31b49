package dormerix.core;

/**
 * Reports the game's errors on the error stream.
 */
public final class ErrorLog {
    public static void report(int code, String message) {
        System.err.println("Error " + code + ": " + message);
    }
}
