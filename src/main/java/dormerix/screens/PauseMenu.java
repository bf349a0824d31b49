/*
 * Pause menu that stops the viewport and music, lists five localised options and routes the chosen
 * command id to resume, restart, help, a Screens screen or abort. Command ids reach onCommand from
 * MenuScreen after the 1000 offset is removed, and onBack reuses the same routing through
 * backItem.
 */
package dormerix.screens;

import dormerix.board.GameController;
import dormerix.game.GameManager;
import dormerix.system.Constants;
import dormerix.system.Screens;
import dormerix.ui.MenuItem;
import dormerix.ui.Screen;
import dormerix.view.Viewport;

/**
 * Pause menu screen
 */
public final class PauseMenu extends MenuScreen {
	public PauseMenu() {
		Viewport.paused = true;
		showBorder = false;

		addOption(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_TOGAME"));
		addSecondOption(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_RESTART"));
		addThirdOption(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_HOWTOPLAY"));
		addOption(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_OPTIONS"));
		addSecondOption(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_TOMENU"));
	
		setupLayout();

		// While GameManager.paused is set, no soft key icons are shown.
		if (GameManager.paused) {
			setIcons(null, null, null, null);
		} else {
			setIcons(Constants.okIcon, Constants.backIcon, null, null);
		}

		setHeader(new MenuItem(GameManager.gameTexts.getLocalized(Screens.languageIndex, "ID_PAUSE_MENU")));

		if (GameManager.music != null) {
			GameManager.music.stop();
		}
	}

	public final void onCommand(int commandID) {
		// Resuming is the only command that restarts menu music and clears the viewport pause
		// itself before returning to the game.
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
			// The abort path unpauses the viewport before the dialog opens, unlike restart, help
			// and options.
			Viewport.paused = false;
			Screen.setCurrent(new AbortDialog());
			return;
		}
	}

	public final boolean onBack() {
		// Back runs whatever command backItem holds, the same as selecting that entry.
		onCommand(backItem);
		return true;
	}

	public final boolean onMenuKey() {
		return false;
	}
}
