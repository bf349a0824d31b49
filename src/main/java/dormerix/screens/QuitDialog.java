/*
 * Localized quit confirmation using the shared dialog bounds and the OK and back icons. Back
 * reopens a new MainMenu and confirm calls GameManager.exitApp.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.system.Constants;
import dormerix.system.Layout;
import dormerix.system.Screens;
import dormerix.ui.Screen;
import dormerix.ui.MenuItem;

public final class QuitDialog extends DialogBase
{
	public QuitDialog()
	{
		super(Layout.dialogX, Layout.dialogY, GameManager.screenWidth - 2 * Layout.dialogX, Layout.height, false);

		reset();
		setHeader(new MenuItem(GameManager.gameTexts.getLocalized(Screens.languageIndex, "ID_QUIT")));
		setText(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_EXIT_TEXT"));
		setIcons(Constants.okIcon, Constants.backIcon, Constants.okIconPressed, Constants.backIconPressed);
	}

	public final boolean onBack()
	{
		Screen.setCurrent(new MainMenu());
		return true;
	}
	
	public final boolean onConfirm()
	{
		GameManager.exitApp();
		return true;
	}
}
