/*
 * Turns key and touch input into calls to hooks that subclasses override, and draws the hooks and
 * its own parts in a fixed order each frame. Buttons sit in a Vector, and the two soft keys are
 * kept apart from it. A key press only holds a soft key or moves the focus. A key release first
 * lifts every held button and then acts: the left soft key and the fire code both reach onConfirm,
 * and the right soft key reaches onBack. Touches end in the same hooks through the topmost button
 * under them.
 */
package dormerix.ui;

import dormerix.game.GameManager;
import dormerix.game.KeyEvent;
import dormerix.game.Touch;
import dormerix.graphics.Image2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A screen: its buttons, soft keys and header, and the hooks screens override. Each frame draws
 * the backgrounds, the buttons, the content, the header, the soft keys and the foreground. Keys
 * act on release (moves on press); the left soft key confirms, the right one goes back.
 */
public class Screen extends Controller {
    /** Button ids of the left and right soft keys. */
    public static final int commandLeft = 100;
    public static final int commandRight = 101;
    protected int x = 0;
    protected int y = 0;
    /**
     * The screen's area defaults to the whole display, and Dialog sets a smaller box; the header
     * is centred within this area.
     */
    protected int width = GameManager.screenWidth;
    protected int height = GameManager.screenHeight;
    /** Time counters that screens advance. */
    protected int timer = 0;
    protected int paused = 0;
    protected int scrollOffset = 0;
    /**
     * Buttons are kept in the order added, so later ones are drawn over earlier ones and win
     * touches; the soft keys are not in this list.
     */
    protected final Vector buttons = new Vector();
    private Button leftSoftKey = null;
    private Button rightSoftKey = null;
    private MenuItem header = null;
    private Controller previous = null;

    public void addButton(Button button) {
        buttons.addElement(button);
    }

    /**
     * Linear search by id: the first match wins if ids repeat, and null comes back when none
     * matches.
     */
    public Button getButton(int id) {
        for (int i = 0; i < buttons.size(); i++) {
            Button button = (Button) buttons.elementAt(i);
            if (button.getId() == id) {
                return button;
            }
        }
        return null;
    }

    /** The topmost button that can be touched at a point, the soft keys last. */
    public Button findButtonAt(int px, int py) {
        // Walking from the end follows render's draw order, so a button drawn over another takes
        // the touch. Buttons that are not selectable are skipped, while the soft keys are matched
        // without that check.
        for (int i = buttons.size() - 1; i >= 0; i--) {
            Button button = (Button) buttons.elementAt(i);
            if (button.isSelectable() && button.contains(px, py)) {
                return button;
            }
        }
        if (leftSoftKey != null && leftSoftKey.contains(px, py)) {
            return leftSoftKey;
        }
        return rightSoftKey != null && rightSoftKey.contains(px, py) ? rightSoftKey : null;
    }

    public void clearHighlights() {
        for (int i = 0; i < buttons.size(); i++) {
            ((Button) buttons.elementAt(i)).setFocused(false);
        }
    }

    public void setHeader(MenuItem header) {
        this.header = header;
    }

    /** The screen this one was opened from. */
    public void setPrevious(Controller previous) {
        this.previous = previous;
    }

    /** Soft-key icons; where the left or right icon is null, the other image of its side is shown. */
    public void setIcons(Image2 left, Image2 right, Image2 leftOther, Image2 rightOther) {
        // Each side falls back to its other image. If both are null the key is null, so it is
        // neither drawn nor touched, and its press is reported unhandled.
        leftSoftKey = softKey(left != null ? left : leftOther, commandLeft, 0);
        rightSoftKey = softKey(right != null ? right : rightOther, commandRight, 1);
    }

    private static Button softKey(Image2 icon, int id, int side) {
        if (icon == null) {
            return null;
        }
        // Side 0 puts the key at the left edge and side 1 flush with the right: with a 240-pixel
        // screen and a 40-pixel icon, x is 200. Both keys sit on the bottom edge.
        int kx = side * (GameManager.screenWidth - icon.getWidth());
        return new Button(kx, GameManager.screenHeight - icon.getHeight(), icon, icon, icon, id);
    }

    public void update(int millis) {
        // The four time hooks run in this fixed order and get the same elapsed milliseconds.
        tick(millis);
        onTimer(millis);
        addTime(millis);
        scroll(millis);
    }

    public void render() {
        // The drawing order sets the layering: backgrounds, buttons, the content hooks, the
        // header, the soft keys and then the foreground. The soft keys therefore show over any
        // content.
        drawBackground();
        paintBackground();
        for (int i = 0; i < buttons.size(); i++) {
            ((Button) buttons.elementAt(i)).draw();
        }
        paint();
        draw();
        update();
        onShow();
        if (header != null) {
            // The header text is centred horizontally on the screen's area, 8 pixels below its
            // top.
            GameManager.mainFont.drawString(header.text, x + width / 2, y + 8, Graphics.TOP | Graphics.HCENTER);
        }
        if (leftSoftKey != null) {
            leftSoftKey.draw();
        }
        if (rightSoftKey != null) {
            rightSoftKey.draw();
        }
        drawForeground();
    }

    public boolean handleKey(KeyEvent event) {
        return onKeyEvent(event);
    }

    public boolean onKeyEvent(KeyEvent event) {
        int key = event.keyCode;
        // On a press only the soft keys and the four movement codes act; any other key is reported
        // unhandled.
        if (event.pressed) {
            if (key == GameManager.softKeyLeft) return onLeftSoftPressed();
            if (key == GameManager.softKeyRight) return onRightSoftPressed();
            if (key == 50) return moveUp();
            if (key == 56) return moveDown();
            if (key == 52) return moveLeft();
            if (key == 54) return moveRight();
            return false;
        }
        // Every release first lifts every held button, even for a key that then does nothing, so a
        // held soft key is not left drawn down.
        resetKeys();
        if (key == GameManager.softKeyLeft) return onLeftSoftKey();
        if (key == GameManager.softKeyRight) return onRightSoftKey();
        // This code goes through onFireKey and onSelect to onLeftSoftKey, so it confirms just as
        // the left soft key does unless a subclass overrides one of these.
        if (key == 53) return onFireKey();
        return false;
    }

    public boolean handleTouch(Touch touch) {
        return onTouch(touch);
    }

    public boolean onTouch(Touch touch) {
        return onTouchEvent(touch);
    }

    /** A press holds the button under it; a release on a button acts. A screen takes every touch. */
    public boolean onTouchEvent(Touch touch) {
        // The button is looked up for every touch type, before the type decides what happens.
        Button button = findButtonAt(touch.x, touch.y);
        // Type 0 is handled as the release: it lifts every held button before acting.
        if (touch.type == 0) {
            resetKeys();
        }
        // A touch off every button, or of type 2, changes nothing here; Dialog scrolls on type 2
        // before calling this.
        if (button == null || touch.type == 2) {
            return true;
        }
        // Any other type holds the button. Type 0 runs a soft key's action, or reports the
        // button's release through onSoftButton.
        if (touch.type != 0) {
            onSoftButton(button.getId(), true);
        } else if (button.getId() == commandLeft) {
            onLeftSoftKey();
        } else if (button.getId() == commandRight) {
            onRightSoftKey();
        } else {
            onSoftButton(button.getId(), false);
        }
        return true;
    }

    /** A button pressed or released; a pressed one is drawn held down. */
    public boolean onSoftButton(int id, boolean pressed) {
        // Ids 100 and 101 name the soft keys, which are not in the button list. Any other id is
        // looked up there, and an unknown id is ignored.
        Button button = id == commandLeft ? leftSoftKey : id == commandRight ? rightSoftKey : getButton(id);
        if (button != null) {
            button.pressed = pressed;
        }
        // The base screen only records the held state and reports unhandled.
        return false;
    }

    public boolean onLeftSoftPressed() {
        return hold(leftSoftKey);
    }

    public boolean onRightSoftPressed() {
        return hold(rightSoftKey);
    }

    private static boolean hold(Button softKey) {
        if (softKey != null) {
            softKey.pressed = true;
        }
        // The press counts as handled only when that soft key exists.
        return softKey != null;
    }

    /** Releases every held button. */
    public void resetKeys() {
        for (int i = 0; i < buttons.size(); i++) {
            ((Button) buttons.elementAt(i)).pressed = false;
        }
        if (leftSoftKey != null) {
            leftSoftKey.pressed = false;
        }
        if (rightSoftKey != null) {
            rightSoftKey.pressed = false;
        }
    }

    public boolean onLeftSoftKey() {
        // By default the left soft key confirms and the right one goes back; both report unhandled
        // until a subclass overrides onConfirm or onBack.
        return onConfirm();
    }

    public boolean onRightSoftKey() {
        return onBack();
    }

    public boolean onFireKey() {
        return onSelect();
    }

    public boolean onSelect() {
        return onLeftSoftKey();
    }

    public boolean onConfirm() {
        return false;
    }

    public boolean onBack() {
        return false;
    }

    /**
     * Movement does nothing here and reports unhandled; Menu overrides up and down.
     */
    public boolean moveUp() {
        return false;
    }

    public boolean moveDown() {
        return false;
    }

    public boolean moveLeft() {
        return false;
    }

    public boolean moveRight() {
        return false;
    }

    /**
     * Empty drawing hooks, called by render in the order they are listed here.
     */
    public void drawBackground() {
    }

    public void paintBackground() {
    }

    public void paint() {
    }

    public void draw() {
    }

    public void update() {
    }

    public void onShow() {
    }

    public void drawForeground() {
    }

    /**
     * Empty time hooks, called by update in the order they are listed here.
     */
    public void tick(int millis) {
    }

    public void onTimer(int millis) {
    }

    public void addTime(int millis) {
    }

    public void scroll(int millis) {
    }
}
