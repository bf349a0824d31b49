/*
 * Asks whether to abandon the current game, using localized header and text. Back reopens a new
 * PauseMenu; confirm releases all loaded images, clears the current screen, sets the game state to
 * 3, restarts the menu music and shows the menu.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.graphics.ImageLoader;
import dormerix.system.Constants;
import dormerix.system.Layout;
import dormerix.system.Screens;
import dormerix.ui.Screen;
import dormerix.ui.MenuItem;

public final class AbortDialog extends DialogBase
{
	public AbortDialog()
	{
		super(Layout.dialogX, Layout.dialogY, GameManager.screenWidth - 2 * Layout.dialogX, Layout.height, false);

		reset();
		setHeader(new MenuItem(GameManager.gameTexts.getLocalized(Screens.languageIndex, "ABORT_GAME_HEADER")));
		setText(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_TOMENU_TEXT"));
		setIcons(Constants.okIcon, Constants.backIcon, Constants.okIconPressed, Constants.backIconPressed);
	}

	public final boolean onBack()
	{
		Screen.setCurrent(new PauseMenu());
		return true;
	}
	
	public final boolean onConfirm()
	{
		ImageLoader.releaseAll();
		Screen.setCurrent(null);
		GameManager.gameState = 3;
		GameManager.playMenuMusic();
		GameManager.showMenu();
		return true;
	}
}
