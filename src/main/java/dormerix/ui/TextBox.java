/*
 * Keeps text as wrapped lines and a pixel offset into them, and draws the lines shifted up by that
 * offset inside a clip of the box. scroll moves the text within its lines. tick runs a scrolling
 * box on its own, past the end and round again from below.
 */
package dormerix.ui;

import dormerix.game.GameManager;
import dormerix.game.Painter;
import dormerix.graphics.Draw;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Wrapped lines of text in a box. A scrollable box is moved by the player; a scrolling one runs up
 * by itself, one step every 100 ms after a delay.
 */
public class TextBox {
    public int y;
    public boolean overflow = false;
    public boolean scrolling = false;
    private final boolean scrollable;
    private final int x;
    private final int width;
    private final int height;
    private Vector lines = new Vector();
    private int offset = 0;
    private int speed = 1;
    private int delay = 0;
    private int time = 0;

    public TextBox(boolean scrollable, int x, int y, int width, int height) {
        this.scrollable = scrollable;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setText(String text) {
        // New text starts at the top and restarts the timer; overflow is true when the lines need
        // more height than the box has.
        lines = Painter.wrapText(text, "", width, 0);
        offset = 0;
        time = 0;
        overflow = textHeight() > height;
    }

    public void setScrollSpeed(int pixels) {
        speed = pixels;
    }

    public void setDelay(int millis) {
        delay = millis;
    }

    public void tick(int millis) {
        if (!scrolling) {
            return;
        }
        // Once time reaches delay + 100, each whole 100 ms is one step: with delay 500 and 730 ms
        // gathered, two steps run and 530 remain. Past the last line the offset jumps to -height,
        // so the text comes in from the bottom again.
        for (time += millis; time >= delay + 100; time -= 100) {
            offset = offset > textHeight() ? -height : offset + speed;
        }
    }

    /** Moves a scrollable text by some pixels, within its lines. */
    public void scroll(int pixels) {
        if (scrollable) {
            // The offset is held between 0 and the overflow. For example, 10 lines of 12 pixels in
            // an 80-pixel box allow 0 to 40, and a text shorter than the box stays at 0.
            offset = Math.max(0, Math.min(offset + pixels, textHeight() - height));
        }
    }

    public void draw() {
        int lineHeight = GameManager.mainFont.getHeight();
        Draw.setClip(x, y, width, height);
        for (int i = 0; i < lines.size(); i++) {
            Painter.drawString((String) lines.elementAt(i), x + width / 2, y - offset + i * lineHeight, Graphics.TOP | Graphics.HCENTER, 0);
        }
        // The clip goes back to the full screen, so later drawing is not cut to the box.
        Draw.setClip(0, 0, GameManager.screenWidth, GameManager.screenHeight);
    }

    private int textHeight() {
        return lines.size() * GameManager.mainFont.getHeight();
    }
}
