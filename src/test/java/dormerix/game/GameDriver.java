package dormerix.game;

import dormerix.system.Application;
import dormerix.ui.Controller;

import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in the emulator without a window, as the emulator starts it, and plays it
 * through its canvas: keys and taps go the way the device sends them.
 */
public final class GameDriver {
    private static boolean started = false;

    public static synchronized void start() {
        if (!started) {
            started = true;
            Headless.main(new String[] { "--resizableDevice", "240", "320", "--appclassloader", "system",
                    "dormerix.system.Application" });
        }
    }

    public static GameCanvas canvas() {
        return (GameCanvas) Application.canvas;
    }

    /** Waits until the current screen is of a class, and returns it. */
    public static Controller waitFor(Class screen) {
        for (int i = 0; i < 400; i++) {
            Controller current = Controller.getCurrent();
            if (screen.isInstance(current)) {
                return current;
            }
            pause(25);
        }
        throw new AssertionError("no " + screen.getName() + " but " + Controller.getCurrent());
    }

    /** Presses and releases a key, then lets a few frames pass. */
    public static void key(int keyCode) {
        canvas().keyPressed(keyCode);
        canvas().keyReleased(keyCode);
        frames();
    }

    public static void tap(int x, int y) {
        drag(x, y, x, y);
    }

    /** Presses at one point and releases at another. */
    public static void drag(int x, int y, int toX, int toY) {
        canvas().pointerPressed(x, y);
        frames();
        canvas().pointerDragged(toX, toY);
        canvas().pointerReleased(toX, toY);
        pause(450);
    }

    public static void frames() {
        pause(200);
    }

    public static void pause(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
