package dormerix.game;

/**
 * A pointer event: type 1 press, 2 drag, 0 release, 3 double tap.
 */
public final class Touch {
    public final int x;
    public final int y;
    public final int type;

    public Touch(int x, int y, int type) {
        this.x = x;
        this.y = y;
        this.type = type;
    }
}
