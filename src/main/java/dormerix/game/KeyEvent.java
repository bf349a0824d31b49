package dormerix.game;

/**
 * A key press or release as GameCanvas queues it.
 */
public final class KeyEvent {
    public final int keyCode;
    public final boolean pressed;

    public KeyEvent(int keyCode, boolean pressed) {
        this.keyCode = keyCode;
        this.pressed = pressed;
    }
}
