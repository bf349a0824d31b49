/*
 * Modal dialog that shows one localised game message chosen by a type constant, pausing the
 * viewport while open. Leaving it returns to the game state machine, and the passed-round message
 * also moves the controller to state 2.
 */
package dormerix.screens;

import dormerix.board.Board;
import dormerix.board.GameController;
import dormerix.game.GameManager;
import dormerix.system.Constants;
import dormerix.system.Layout;
import dormerix.system.Screens;
import dormerix.ui.MenuItem;
import dormerix.ui.Screen;
import dormerix.view.Viewport;

public final class MessageScreen extends DialogBase {
	public static final int AT_LEAST_ONE_MESSAGE = 5;
	public static final int TWO_LETTERS_MESSAGE = 6;
	public static final int CONNECTED_MESSAGE = 4;
	public static final int UNKNOWN_WORD_MESSAGE = 3;
	public static final int NEXT_PLAYER_MESSAGE = 2;
	public static final int PASSED_ROUND_MESSAGE = 1;

	private int messageType = -1;

	/**
	 * Constructor.
	 */
	public MessageScreen(int messageType) {
		super(Layout.dialogX, Layout.dialogY, GameManager.screenWidth - (2 * Layout.dialogX), Layout.dialogHeight, true);
		selected = false;
		reset();

		setHeader(new MenuItem(GameManager.gameTexts.getLocalized(Screens.languageIndex, "ID_CREDITS")));

		String text = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_CREDITS_TEXT");
		// Any type not listed keeps the credits text; the header is always the credits title.
		if (messageType == PASSED_ROUND_MESSAGE) {
			text = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_PASSED_ROUND");			
		} else if (messageType == NEXT_PLAYER_MESSAGE) {
			text = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_NEXT_PLAYER");
		} else if (messageType == UNKNOWN_WORD_MESSAGE) {
			text = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_UNKNOWN_WORD") + '\u00FF' + '\u00FF' + GameManager.mainFont.mapText("" + Board.wordNumber);
		} else if (messageType == CONNECTED_MESSAGE) {
			text = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_CONNECTED_TO_CENTER");
		} else if (messageType == AT_LEAST_ONE_MESSAGE) {
			text = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_AT_LEAST_ONE");
		} else if (messageType == TWO_LETTERS_MESSAGE) {
			text = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_TWO_LETTERS");
		}

		setText(text);

		this.messageType = messageType;
		// Paused here and released in onBack, which is the only way out shown.
		Viewport.paused = true;

		setIcons(Constants.okIcon, Constants.backIcon, null, null);
	}

	public final boolean onBack() {
		Viewport.paused = false;
		Screen.setCurrent(GameController.stateMachine);
		// Only the passed-round message changes the controller state on exit.
		if (messageType == MessageScreen.PASSED_ROUND_MESSAGE) {
			GameController.setState(2);
		}

		return true;
	}

	public final boolean onMenuKey() {
		return false;
	}
}
