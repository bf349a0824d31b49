/*
 * Credits dialog with localized header and text; back opens a new Screens menu, and confirm is
 * declined by returning false.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.system.Constants;
import dormerix.system.Layout;
import dormerix.system.Screens;
import dormerix.ui.Screen;
import dormerix.ui.MenuItem;

public final class CreditsMenu extends DialogBase
{
	public CreditsMenu()
	{
		super(Layout.dialogX, Layout.dialogY, GameManager.screenWidth - 2 * Layout.dialogX, Layout.height, true);
		selected = false;

		reset();
		setHeader(new MenuItem(GameManager.gameTexts.getLocalized(Screens.languageIndex, "ID_CREDITS")));
		setText(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_CREDITS_TEXT"));
		// Only the pressed icons are given; the normal icons are null.
		setIcons(null, null, Constants.okIconPressed, Constants.backIconPressed);
	}

	public final boolean onBack()
	{
		Screen.setCurrent(new Screens());
		return true;
	}
	
	public final boolean onConfirm()
	{
		return false;
	}
}
