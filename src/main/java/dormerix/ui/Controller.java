package dormerix.ui;

import dormerix.game.KeyEvent;
import dormerix.game.Touch;

/**
 * What the frame loop runs: the current screen. GameManager updates, renders and feeds it input
 * each frame.
 */
public class Controller {
    private static Controller current = null;
    /** 1001 marks the game's own screen. */
    public int screenId = 0;
    protected boolean finished = false;
    protected Controller next = null;

    public static void setCurrent(Controller controller) {
        current = controller;
    }

    public static Controller getCurrent() {
        return current;
    }

    public boolean isFinished() {
        return finished;
    }

    /** The controller that follows a finished one, if any. */
    public Controller getNext() {
        return next;
    }

    public void start() {
    }

    public void prepareFrame() {
    }

    public void updateInput() {
    }

    public void update(int millis) {
    }

    public void render() {
    }

    public boolean handleKey(KeyEvent event) {
        return false;
    }

    public boolean handleTouch(Touch touch) {
        return false;
    }

    public void handleMessage(int event) {
    }
}
