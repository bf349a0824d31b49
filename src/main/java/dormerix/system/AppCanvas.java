package dormerix.system;

import dormerix.game.GameManager;
import dormerix.graphics.Draw;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The canvas the game draws on: a frame is drawn into an off-screen buffer, and flush() puts it on
 * the screen. A change of size makes a new buffer and sets the game's screen size.
 */
public abstract class AppCanvas extends Canvas {
    /** Up and down keys held down. */
    public boolean upPressed = false;
    public boolean downPressed = false;
    /** Set when the MIDlet is started again after a pause. */
    public boolean resumed = false;
    /** Set by a pause: the music then waits for GameManager.resumeGame. */
    public boolean musicSuspended = false;
    private Image buffer;

    protected AppCanvas() {
        sizeChanged(getWidth(), getHeight());
    }

    protected void sizeChanged(int width, int height) {
        buffer = Image.createImage(width, height);
        Draw.setGraphics(buffer.getGraphics());
        GameManager.screenWidth = width;
        GameManager.screenHeight = height;
    }

    protected void paint(Graphics g) {
        g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    public void flush() {
        repaint();
        serviceRepaints();
    }

    public int getBackgroundColor() {
        return 0x000000;
    }

    public boolean isInputEnabled() {
        return isShown();
    }

    public boolean isInputActive() {
        return upPressed || downPressed;
    }
}
