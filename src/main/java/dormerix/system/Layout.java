package dormerix.system;

import dormerix.game.GameManager;

/**
 * Where the dialog boxes lie on the screen.
 */
public final class Layout {
    public static int margin = GameManager.screenWidth / 24;
    public static int marginX = margin;
    public static int dialogX = margin;
    public static int top = GameManager.screenHeight / 6;
    public static int marginY = top;
    public static int dialogY = top;
    /** Height of the short dialogs; messages and help reach down to the soft keys. */
    public static int height = GameManager.screenHeight / 2;
    public static int dialogHeight = GameManager.screenHeight - dialogY - GameManager.screenHeight / 8;
}
