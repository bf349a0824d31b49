package dormerix.screens;

import dormerix.board.GameController;
import dormerix.game.GameManager;
import dormerix.system.Constants;
import dormerix.system.Screens;
import dormerix.ui.MenuTitle;
import dormerix.ui.Screen;
import dormerix.view.Viewport;

/**
 * Pause menu screen
 */
public final class PauseMenu extends MenuScreen {
	/**
	 * Entering the menu pauses the viewport and stops the game music. The resume and back-to-menu
	 * commands clear the pause again.
	 */
	public PauseMenu() {
		Viewport.paused = true;
		showBorder = false;

		addItem(GameManager.gameTexts.getText(Screens.language, "TID_TOGAME"));
		addSpacedItem(GameManager.gameTexts.getText(Screens.language, "TID_RESTART"));
		addHighlightedItem(GameManager.gameTexts.getText(Screens.language, "TID_HOWTOPLAY"));
		addItem(GameManager.gameTexts.getText(Screens.language, "TID_OPTIONS"));
		addSpacedItem(GameManager.gameTexts.getText(Screens.language, "TID_TOMENU"));
	
		layoutItems();

		// While GameManager.paused is set, all soft buttons are hidden.
		if (GameManager.paused) {
			setSoftButtons(null, null, null, null);
		} else {
			setSoftButtons(Constants.okIcon, Constants.backIcon, null, null);
		}

		setTitle(new MenuTitle(GameManager.gameTexts.getText(Screens.language, "ID_PAUSE_MENU")));

		if (GameManager.music != null) {
			GameManager.music.stop();
		}
	}

	/**
	 * Command IDs follow the order in which the items were added: 0 = resume, 1 = restart, 2 = how
	 * to play, 3 = options, 4 = back to menu.
	 */
	public final void onCommand(int commandID) {
		if (commandID == 0) {
			Viewport.paused = false;
			GameManager.playMenuMusic();
			Screen.setCurrent(GameController.stateMachine);
			return;
		}

		if (commandID == 1) {
			Screen.setCurrent(new RestartDialog());
			return;
		}

		if (commandID == 2) {
			Screen.setCurrent(new HelpScreen());
			return;
		}

		if (commandID == 3) {
			Screen.setCurrent(new Screens());
			return;
		}

		if (commandID == 4) {
			Viewport.paused = false;
			Screen.setCurrent(new AbortDialog());
			return;
		}
	}

	public final boolean onBack() {
		onCommand(backItem);
		return true;
	}

	/**
	 * The menu key is not consumed on this screen.
	 */
	public final boolean onMenuKey() {
		return false;
	}
}
