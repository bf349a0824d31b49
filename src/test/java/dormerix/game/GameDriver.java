package dormerix.game;

import dormerix.screens.LanguageMenu;
import dormerix.system.Application;
import dormerix.ui.Controller;
import dormerix.ui.Screen;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

/**
 * Starts the real MIDlet in the emulator without a window, as the emulator starts it, then runs
 * its frames itself (GameManager.updateAndRender) with keys and taps queued through the canvas.
 */
public final class GameDriver {
    public static final int LEFT_SOFT = -6;
    public static final int RIGHT_SOFT = -7;
    private static long lastTap = 0;

    /** Starts the MIDlet, waits for its first screen and takes over the frame loop. */
    public static void start() {
        Headless.main(new String[] { "--resizableDevice", "240", "320", "--appclassloader", "system",
                "dormerix.system.Application" });
        for (int i = 0; !(Controller.getCurrent() instanceof LanguageMenu); i++) {
            if (i > 500) throw new AssertionError("the MIDlet did not start");
            pause(10);
        }
        try {
            java.lang.reflect.Field loop = Application.class.getDeclaredField("frameLoop");
            loop.setAccessible(true);
            loop.set(Application.getInstance(), null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        pause(100);
    }

    /** Gives the device's display a new size, as turning the phone does. */
    public static void turn(int width, int height) {
        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, width, height));
        MIDletBridge.getMIDletAccess().getDisplayAccess().sizeChanged();
        run(0);
    }

    public static GameCanvas canvas() {
        return (GameCanvas) Application.canvas;
    }

    public static Screen screen() {
        return (Screen) Controller.getCurrent();
    }

    /** Runs frames for some time. */
    public static void run(int millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            GameManager.updateAndRender();
            pause(10);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs frames until the current screen is of a class, and returns it. */
    public static Screen runUntil(Class screen) {
        for (int i = 0; i < 1000 && !screen.isInstance(Controller.getCurrent()); i++) {
            run(0);
        }
        if (!screen.isInstance(Controller.getCurrent())) {
            throw new AssertionError("no " + screen.getName() + " but " + Controller.getCurrent());
        }
        return screen();
    }

    /** Presses and releases a key, a frame each. */
    public static void key(int keyCode) {
        canvas().keyPressed(keyCode);
        run(0);
        canvas().keyReleased(keyCode);
        run(0);
    }

    public static void tap(int x, int y) {
        drag(x, y, x, y);
    }

    /** Taps the middle of a button of the current screen. */
    public static void tapButton(int id) {
        tap(screen().getButton(id).getX() + 10, screen().getButton(id).getY() + 10);
    }

    /** Presses at one point and releases at another, a frame each; presses are never double taps. */
    public static void drag(int x, int y, int toX, int toY) {
        long wait = lastTap + 450 - System.currentTimeMillis();
        if (wait > 0) pause((int) wait);
        lastTap = System.currentTimeMillis();
        canvas().pointerPressed(x, y);
        run(0);
        canvas().pointerDragged(toX, toY);
        canvas().pointerReleased(toX, toY);
        run(0);
    }

    public static void pause(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
