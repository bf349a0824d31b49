package dormerix.screens;

import dormerix.core.GameManager;
import dormerix.graphics.ImageLoader;
import dormerix.system.Constants;
import dormerix.system.Layout;
import dormerix.system.Screens;
import dormerix.ui.Form;
import dormerix.ui.TextButton;

/**
 * Asks before leaving a running game: cancel returns to the pause menu, confirm drops back to the
 * menus.
 */
public final class AbortDialog extends DialogBase
{
	public AbortDialog()
	{
		super(Layout.margin, Layout.top, GameManager.screenWidth - 2 * Layout.margin, Layout.height, false);

		build();
		addButton(new TextButton(GameManager.gameTexts.getText(Screens.textGroup, "ABORT_GAME_HEADER")));
		setMessage(GameManager.gameTexts.getText(Screens.textGroup, "TID_TOMENU_TEXT"));
		setButtonBounds(Constants.buttonX, Constants.buttonY, Constants.buttonWidth, Constants.buttonHeight);
	}

	public final boolean cancel()
	{
		Form.setScreen(new PauseMenu());
		return true;
	}
	
	public final boolean confirm()
	{
		// All images are released and the screen cleared before the menu is shown, so no gameplay
		// screen stays active.
		ImageLoader.releaseAll();
		Form.setScreen(null);
		GameManager.gameState = 3;
		GameManager.playMenuMusic();
		GameManager.showMenu();
		return true;
	}
}
