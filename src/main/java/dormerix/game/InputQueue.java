package dormerix.game;

import java.util.Vector;

/**
 * Key and pointer events queued by the canvas thread and read by the frame loop.
 */
public final class InputQueue {
    private static final Vector keyEvents = new Vector();
    private static final Vector touches = new Vector();

    public static void addKeyEvent(int keyCode, boolean pressed) {
        keyEvents.addElement(new KeyEvent(keyCode, pressed));
    }

    public static void addPointerEvent(int x, int y, int type) {
        touches.addElement(new Touch(x, y, type));
    }

    /** The oldest key event, or null; it stays queued unless remove is set. */
    public static KeyEvent nextKeyEvent(boolean remove) {
        return (KeyEvent) next(keyEvents, remove);
    }

    public static void removeKeyEvent() {
        next(keyEvents, true);
    }

    public static void clearKeyEvents() {
        keyEvents.removeAllElements();
    }

    /** The oldest pointer event, or null; it stays queued unless remove is set. */
    public static Touch nextTouch(boolean remove) {
        return (Touch) next(touches, remove);
    }

    public static void removeTouch() {
        next(touches, true);
    }

    public static void clearTouches() {
        touches.removeAllElements();
    }

    private static Object next(Vector queue, boolean remove) {
        synchronized (queue) {
            if (queue.isEmpty()) {
                return null;
            }
            Object event = queue.firstElement();
            if (remove) {
                queue.removeElementAt(0);
            }
            return event;
        }
    }
}
