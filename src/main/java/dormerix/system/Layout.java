package dormerix.system;

import dormerix.game.GameManager;

/**
 * Where the dialog boxes lie on the screen.
 */
public final class Layout {
    public static int dialogX = GameManager.screenWidth / 24;
    public static int dialogY = GameManager.screenHeight / 6;
    /** Height of the short dialogs; messages and help reach down to the soft keys. */
    public static int height = GameManager.screenHeight / 2;
    public static int dialogHeight = GameManager.screenHeight - dialogY - GameManager.screenHeight / 8;
}
