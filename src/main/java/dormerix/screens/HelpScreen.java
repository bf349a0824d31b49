/*
 * Shows a seven-page help dialog one page at a time. The page index picks the localized header and
 * body texts, which are joined and handed to the dialog. The left soft key advances the page, and
 * the right soft key leaves to the pause menu when the game is paused or to the main menu
 * otherwise.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.system.Constants;
import dormerix.system.Layout;
import dormerix.system.Screens;
import dormerix.ui.Screen;
import dormerix.view.Viewport;

public final class HelpScreen extends DialogBase
{
    /**
     * Current help page, kept in the range 0 to 6 by onLeftSoftKey.
     */
    private int page = 0;

    public HelpScreen()
    {
        super(Layout.dialogX, Layout.dialogY, GameManager.screenWidth - 2 * Layout.dialogX, Layout.dialogHeight, true);
        this.page = 0;
        this.selected = false;
        reset();
        updateText();
        setIcons(Constants.nextIcon, Constants.backIcon, Constants.nextIconPressed, Constants.backIconPressed);
    }

    private void updateText()
    {
        String str1 = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_HELP_LUDOCLASSIC_" + this.page + "_HEADER");
        // Separator characters between the header and the body text
        str1 = str1 + '\u00ff';
        str1 = str1 + '\u00ff';
        // Pages 0 to 5 read the plain body key, while the last page reads the _TEXT_TOUCH variant.
        if (this.page < 6)
            str1 = str1 + GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_HELP_LUDOCLASSIC_" + this.page + "_TEXT");
        else
            str1 = str1 + GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_HELP_LUDOCLASSIC_" + this.page + "_TEXT_TOUCH");

        setText(str1);
    }

    public final boolean onRightSoftKey()
    {
        if (Viewport.paused)
            Screen.setCurrent(new PauseMenu());
        else
            Screen.setCurrent(new MainMenu());
        return true;
    }

    public final boolean onLeftSoftKey()
    {
        this.page += 1;
        // Wraps from page 6 back to 0, so the seven pages cycle.
        this.page %= 7;
        updateText();
        return true;
    }
}
