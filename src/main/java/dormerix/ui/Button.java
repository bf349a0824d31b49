/*
 * Holds a touch button's position, three images and label, and draws it. Drawing picks the pressed
 * image over the focused one over the normal one, and skips the whole button unless it is both
 * enabled and visible. The hit area and the label's centre both come from the normal image's size.
 */
package dormerix.ui;

import dormerix.game.GameManager;
import dormerix.graphics.Draw;
import dormerix.graphics.Image2;

import javax.microedition.lcdui.Graphics;

/**
 * A touch button with its images (normal, focused, pressed) and a label. Only a visible, enabled
 * button is drawn and can be touched.
 */
public class Button {
    int x;
    int y;
    private final int id;
    Image2 normal;
    private final Image2 focusedImage;
    private final Image2 pressedImage;
    private String label = "";
    private boolean enabled = true;
    private boolean visible = true;
    private boolean focused = false;
    boolean pressed = false;

    public Button(int x, int y, Image2 normal, Image2 focused, Image2 pressed, int id) {
        this.x = x;
        this.y = y;
        this.normal = normal;
        this.focusedImage = focused;
        this.pressedImage = pressed;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /** True while the button is held down. */
    public boolean isActive() {
        return pressed;
    }

    public boolean isSelectable() {
        return enabled && visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The box is half-open and ignores enabled and visible: with x 10 and a normal image 40 wide,
     * px 10 to 49 hits and 50 misses.
     */
    boolean contains(int px, int py) {
        return px >= x && py >= y && px < x + normal.getWidth() && py < y + normal.getHeight();
    }

    void draw() {
        if (!isSelectable()) {
            return;
        }
        // Being held down outranks focus, so the focused image shows only while the button is not
        // pressed.
        Draw.drawImage(pressed ? pressedImage : focused ? focusedImage : normal, x, y, Graphics.TOP | Graphics.LEFT);
        // VCENTER centres the label on the normal image's middle even when another image is drawn.
        GameManager.mainFont.drawString(label, x + normal.getWidth() / 2, y + normal.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
    }
}
