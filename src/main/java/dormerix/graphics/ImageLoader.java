package dormerix.graphics;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Loads the jar's images once and keeps them until they are released.
 */
public final class ImageLoader {
    private static final Hashtable loaded = new Hashtable();

    /** The image at a resource path, or null when it cannot be read. */
    public static Image2 load(String path) {
        Image2 image = (Image2) loaded.get(path);
        if (image == null) {
            try {
                image = new Image2(new Image[] { Image.createImage(path) });
                loaded.put(path, image);
            } catch (IOException e) {
                System.out.println("Image not found: " + path);
            }
        }
        return image;
    }

    public static void release(Image2 image) {
        for (Enumeration paths = loaded.keys(); paths.hasMoreElements();) {
            Object path = paths.nextElement();
            if (loaded.get(path) == image) {
                loaded.remove(path);
            }
        }
    }

    public static void releaseAll() {
        loaded.clear();
    }
}
