package dormerix.screens;

import dormerix.core.GameManager;
import dormerix.system.Constants;
import dormerix.system.Layout;
import dormerix.system.Screens;
import dormerix.ui.Form;
import dormerix.ui.TextButton;

/**
 * Exit confirmation: confirm leaves the app, cancel goes back to the main menu.
 */
public final class QuitDialog extends DialogBase
{
	public QuitDialog()
	{
		super(Layout.margin, Layout.top, GameManager.screenWidth - 2 * Layout.margin, Layout.height, false);

		build();
		addButton(new TextButton(GameManager.gameTexts.getText(Screens.textGroup, "ID_QUIT")));
		setMessage(GameManager.gameTexts.getText(Screens.textGroup, "TID_EXIT_TEXT"));
		setButtonBounds(Constants.buttonX, Constants.buttonY, Constants.buttonWidth, Constants.buttonHeight);
	}

	public final boolean cancel()
	{
		Form.setScreen(new MainMenu());
		return true;
	}
	
	public final boolean confirm()
	{
		GameManager.exitApp();
		return true;
	}
}
