package dormerix.graphics;

import javax.microedition.lcdui.Image;

/**
 * An image of the game, with its frames when it is animated; image is the frame drawn now.
 */
public final class Image2 {
    public Image image;
    private final Image[] frames;
    private int frame = 0;

    public Image2(Image[] frames) {
        this.frames = frames;
        image = frames[0];
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public boolean isAnimated() {
        return frames.length > 1;
    }

    public void nextFrame() {
        frame = (frame + 1) % frames.length;
        image = frames[frame];
    }
}
