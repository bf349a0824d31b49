package dormerix.game;

import dormerix.graphics.Draw;
import dormerix.system.ResourceLoader;

import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The font texts are drawn with. Its file (/font.txt) names the device font's size and style, one
 * "key=value" a line; the device font draws every char of the texts, so a char maps to itself.
 */
public final class BitmapFont {
    private static final int COLOR = 0xFFFFFF;
    private Font font = Font.getDefaultFont();

    public void load(String path) {
        int size = Font.SIZE_MEDIUM;
        int style = Font.STYLE_PLAIN;
        try {
            InputStream in = ResourceLoader.open(path);
            StringBuffer text = new StringBuffer();
            for (int c = in.read(); c >= 0; c = in.read()) {
                text.append((char) c);
            }
            in.close();
            String settings = text.toString();
            if (settings.indexOf("size=small") >= 0) size = Font.SIZE_SMALL;
            if (settings.indexOf("size=large") >= 0) size = Font.SIZE_LARGE;
            if (settings.indexOf("style=bold") >= 0) style = Font.STYLE_BOLD;
        } catch (Exception e) {
            System.out.println("Font not found: " + path);
        }
        font = Font.getFont(Font.FACE_PROPORTIONAL, style, size);
    }

    public char mapChar(int c) {
        return (char) c;
    }

    public String mapText(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = mapChar(chars[i]);
        }
        return new String(chars);
    }

    public int getHeight() {
        return font.getHeight();
    }

    public int getCharWidth() {
        return font.charWidth('M');
    }

    public int stringWidth(String text) {
        return font.stringWidth(text);
    }

    /**
     * Draws one line at an anchor; VCENTER, which text anchors lack, centres the line's height on y.
     */
    public void drawString(String text, int x, int y, int anchor) {
        if ((anchor & Graphics.VCENTER) != 0) {
            anchor = anchor & ~Graphics.VCENTER | Graphics.TOP;
            y -= font.getHeight() / 2;
        }
        if ((anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.BASELINE)) == 0) {
            anchor |= Graphics.TOP;
        }
        if ((anchor & (Graphics.LEFT | Graphics.RIGHT | Graphics.HCENTER)) == 0) {
            anchor |= Graphics.LEFT;
        }
        Draw.setColor(COLOR);
        Draw.drawString(text, font, x, y, anchor);
    }
}
