package dormerix.system;

import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;

/**
 * The images of the menus and dialogs, shared by all screens.
 */
public final class Constants {
    public static Image2 backgroundImage, titleImage, frameImage, selectorImage, selectorFocusImage;
    public static Image2 softKeyLeftImage, softKeyRightImage, listLeftImage, listRightImage;
    public static Image2 panelLeftImage, panelRightImage, hudLeftIcon, hudRightIcon;
    public static Image2 okIcon, okIconPressed, backIcon, backIconPressed, cancelIcon, cancelIconPressed;
    public static Image2 nextIcon, nextIconPressed;
    /** The title's animation, advanced by every background a BaseScreen paints. */
    public static Image2 animator;

    public static void init() {
        backgroundImage = ImageLoader.load("/menu_background.png");
        titleImage = animator = ImageLoader.load("/ui/title.png");
        frameImage = ImageLoader.load("/ui/item.png");
        selectorImage = ImageLoader.load("/ui/item_highlight.png");
        selectorFocusImage = ImageLoader.load("/ui/item_focus.png");
        // Left soft keys confirm, right soft keys go back.
        okIcon = okIconPressed = softKeyLeftImage = listLeftImage = panelLeftImage = ImageLoader.load("/ui/ok.png");
        backIcon = backIconPressed = cancelIcon = cancelIconPressed = softKeyRightImage = listRightImage
                = panelRightImage = ImageLoader.load("/ui/back.png");
        nextIcon = nextIconPressed = ImageLoader.load("/ui/next.png");
        hudLeftIcon = ImageLoader.load("/ui/hud_left.png");
        hudRightIcon = ImageLoader.load("/ui/menu.png");
    }
}
