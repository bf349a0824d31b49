package dormerix.ui;

import dormerix.game.GameManager;
import dormerix.game.Touch;
import dormerix.graphics.Draw;
import dormerix.system.AppCanvas;
import dormerix.system.Application;

/**
 * A box with a header and a text. A scrollable one moves its text while up or down is held, or
 * by a drag. Unless a dialog says otherwise, confirming closes it as back does.
 */
public class Dialog extends Screen {
    private final TextBox body;
    private int dragY = 0;

    public Dialog(int x, int y, int width, int height, boolean scrollable) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        int line = GameManager.mainFont.getHeight();
        body = new TextBox(scrollable, x + 6, y + 2 * line, width - 12, height - 5 * line / 2);
    }

    public void setText(String text) {
        body.setText(text);
    }

    /** Shows the text from its first line. */
    public void reset() {
        body.scroll(-Integer.MAX_VALUE / 2);
    }

    public void paint() {
        Draw.setColor(0xC0C8E0);
        Draw.fillRect(x, y, width, height);
        Draw.setColor(0x20284A);
        Draw.fillRect(x + 2, y + 2, width - 4, height - 4);
        body.draw();
    }

    public void updateInput() {
        AppCanvas canvas = (AppCanvas) Application.canvas;
        if (canvas.upPressed != canvas.downPressed) {
            body.scroll(canvas.upPressed ? -3 : 3);
        }
    }

    public boolean onTouchEvent(Touch touch) {
        if (touch.type == 2) {
            body.scroll(dragY - touch.y);
        }
        dragY = touch.y;
        return super.onTouchEvent(touch);
    }

    public boolean onConfirm() {
        return onBack();
    }
}
