/*
 * Base menu screen that paints a solid colour, a centred background image and an optional top
 * title, and turns released soft buttons with ids of 1000 or more into onCommand calls with the
 * 1000 offset removed.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.graphics.Draw;
import dormerix.system.Constants;
import dormerix.ui.Menu;

/**
 * Menu
 */
public class MenuScreen extends Menu {
	protected boolean showTitle = true;
	protected boolean showBorder = false;

	public MenuScreen() { }

	public final void drawBackground() {
		Draw.setColor(0x343A58);
		Draw.fillRect(0, 0, GameManager.screenWidth, GameManager.screenHeight);

		if (Constants.backgroundImage != null) {
			Draw.drawImage(Constants.backgroundImage, GameManager.screenWidth / 2, GameManager.screenHeight / 2, 3);
		}

		if (showTitle) {
			if (Constants.titleImage != null) {
				Draw.drawImage(Constants.titleImage, GameManager.screenWidth / 2, 0, 17);
			}
		}
	}

	public void onCommand(int commandID) { }

	/**
	 * A release of id 1002 becomes onCommand(2); presses and ids below 1000 go to the Menu
	 * handler.
	 */
	public boolean onSoftButton(int softButtonID, boolean pressed) {
		if (pressed) {
			return super.onSoftButton(softButtonID, pressed);
		}

		if (softButtonID >= 1000) {
			onCommand(softButtonID - 1000);
			return true;
		}

		return super.onSoftButton(softButtonID, pressed);
	}

	public final void drawForeground() { }
}
