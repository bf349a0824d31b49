package dormerix.system;

import dormerix.game.GameCanvas;
import dormerix.game.GameManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the game's canvas, starts the game and runs its frame loop.
 */
public final class Application extends MIDlet implements Runnable {
    private static final int FRAME_MILLIS = 40;
    public static Canvas canvas = null;
    private static Application instance = null;
    private Thread frameLoop = null;

    public static Application getInstance() {
        return instance;
    }

    /** An application property, or the default when it is not set. */
    public String getProperty(String key, String defaultValue) {
        String value = getAppProperty(key);
        return value == null ? defaultValue : value;
    }

    protected void startApp() {
        instance = this;
        if (canvas == null) {
            canvas = new GameCanvas();
            Display.getDisplay(this).setCurrent(canvas);
            frameLoop = new Thread(this);
            frameLoop.start();
        } else {
            Display.getDisplay(this).setCurrent(canvas);
            GameManager.startGame();
            GameManager.resumeGame();
        }
    }

    protected void pauseApp() {
        ((AppCanvas) canvas).musicSuspended = true;
        GameManager.pauseGame();
        GameManager.pauseAll();
    }

    public void destroyApp(boolean unconditional) {
        frameLoop = null;
        GameManager.pauseAll();
    }

    /** Starts the game once the canvas is shown at its size, then runs a frame every 40 ms. */
    public void run() {
        while (!canvas.isShown()) {
            sleep(10);
        }
        GameManager.startGame();
        while (frameLoop == Thread.currentThread()) {
            long start = System.currentTimeMillis();
            GameManager.updateAndRender();
            sleep(Math.max(1, FRAME_MILLIS - (System.currentTimeMillis() - start)));
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
