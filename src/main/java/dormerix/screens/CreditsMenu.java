package dormerix.screens;

import dormerix.core.GameManager;
import dormerix.system.Constants;
import dormerix.system.Layout;
import dormerix.system.Screens;
import dormerix.ui.Form;
import dormerix.ui.TextButton;

/**
 * Credits screen; confirm returns false, so only cancel leaves it, back to Screens.
 */
public final class CreditsMenu extends DialogBase
{
	public CreditsMenu()
	{
		super(Layout.margin, Layout.top, GameManager.screenWidth - 2 * Layout.margin, Layout.height, true);
		selected = false;

		build();
		addButton(new TextButton(GameManager.gameTexts.getText(Screens.textGroup, "ID_CREDITS")));
		setMessage(GameManager.gameTexts.getText(Screens.textGroup, "TID_CREDITS_TEXT"));
		setButtonBounds(null, null, Constants.creditsWidth, Constants.creditsHeight);
	}

	public final boolean cancel()
	{
		Form.setScreen(new Screens());
		return true;
	}
	
	public final boolean confirm()
	{
		return false;
	}
}
