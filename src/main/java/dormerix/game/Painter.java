package dormerix.game;

import java.util.Vector;

/**
 * Lays text out in lines and draws it with the game's fonts (0 main, 1 menu, 2 text).
 */
public final class Painter {
    /**
     * Splits text into lines no wider than width less the margin's width at each side, breaking at
     * spaces and at the line break char 0xFF.
     */
    public static Vector wrapText(String text, String margin, int width, int fontIndex) {
        BitmapFont font = GameManager.getFont(fontIndex);
        int room = width - 2 * font.stringWidth(margin);
        Vector lines = new Vector();
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf('\u00ff', start);
            if (end < 0) {
                end = text.length();
            }
            String line = "";
            int wordStart = start;
            while (wordStart < end) {
                int wordEnd = text.indexOf(' ', wordStart);
                if (wordEnd < 0 || wordEnd > end) {
                    wordEnd = end;
                }
                String word = text.substring(wordStart, wordEnd);
                String joined = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && font.stringWidth(joined) > room) {
                    lines.addElement(line);
                    joined = word;
                }
                line = joined;
                wordStart = wordEnd + 1;
            }
            lines.addElement(line);
            start = end + 1;
        }
        return lines;
    }

    public static void drawString(String text, int x, int y, int anchor, int fontIndex) {
        GameManager.getFont(fontIndex).drawString(text, x, y, anchor);
    }
}
