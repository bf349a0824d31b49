/*
 * Lists up to ten words from Board.words between localized opening and closing texts. Back hands
 * the player's placed tiles back to the rack and opens a PlayerInfoScreen. Confirm passes the
 * turn, sends message 208 to the state machine, makes it current and sets state 4.
 */
package dormerix.screens;

import dormerix.board.Board;
import dormerix.board.GameController;
import dormerix.game.GameManager;
import dormerix.system.Constants;
import dormerix.system.Layout;
import dormerix.system.Screens;
import dormerix.ui.Screen;
import dormerix.ui.MenuItem;

public final class CorrectDialog extends DialogBase
{
	public CorrectDialog()
	{
		super(Layout.dialogX, Layout.dialogY, GameManager.screenWidth - 2 * Layout.dialogX, Layout.height, false);

		reset();
		setHeader(new MenuItem(GameManager.gameTexts.getLocalized(Screens.languageIndex, "ID_QUIT")));
		
		int numOfWords = Board.words.size();
		// One word uses the singular texts and several use the plural ones; with no words no text
		// is set.
		if (numOfWords == 1)
		{
			String text = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_CORRECT_1");
			// Character 255 separates the parts: for the words CAT and DOG the text is opening,
			// 255, CAT, 255, DOG, 255, closing.
			String msg = text + (char)255;
			msg += GameManager.mainFont.mapText((String)Board.words.elementAt(0));
			msg += (char)255;
			text = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_CORRECT_2");
			msg += text;									// Add the end.
			setText(msg);
		}
		else if (numOfWords > 1)
		{
			String text = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_CORRECTS_1");
			String msg = text + (char)255;
			if (numOfWords > 10) numOfWords = 10;			// Allow up to 10 words
			for (int i = 0; i < numOfWords; i++)
			{
				msg += GameManager.mainFont.mapText((String)Board.words.elementAt(i));
				msg += (char)255;
			}
			text = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_CORRECTS_2");
			msg += text;									// Add the end.
			setText(msg);
		}
		setIcons(Constants.okIcon, Constants.backIcon, Constants.okIconPressed, Constants.backIconPressed);
	}

	public final boolean onBack()
	{
		GameController.players[GameController.currentPlayer].returnTilesToRack();		// Free tiles to rack!
		Screen.setCurrent(new PlayerInfoScreen());	// continue the game.
		return true;
	}
	
	public final boolean onConfirm()
	{
		GameController.players[GameController.currentPlayer].passTurn();
		GameController.stateMachine.handleMessage(208);
		
		Screen.setCurrent(GameController.stateMachine);
		GameController.setState(4);
		return true;
	}
}
