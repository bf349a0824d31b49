/*
 * Displays a paused overlay with each player's score, the current round and whose turn it is. The
 * constructor pauses the viewport and builds every string once from the game state, so update only
 * lays the strings out and draws them, and the scores do not change while the screen is shown.
 * Confirming or going back clears the pause and returns to the game state machine.
 */
package dormerix.screens;

import dormerix.board.GameController;
import dormerix.game.GameManager;
import dormerix.game.Painter;
import dormerix.system.Constants;
import dormerix.system.Screens;
import dormerix.ui.Screen;
import dormerix.view.Viewport;

public final class PlayerInfoScreen extends PlainScreen
{
    private String[] playerLabels;
    private String[] playerScores;
    private String roundText;
    private String currentPlayerText;
    private String playerText;

    public PlayerInfoScreen()
    {
        this.playerLabels = new String[GameController.playerCount];
        this.playerScores = new String[GameController.playerCount];
        this.roundText = new String("");
        this.currentPlayerText = new String("");
        this.playerText = new String("");
        this.showTitle = false;
        Viewport.paused = true;
        setIcons(Constants.okIcon, null, Constants.okIconPressed, null);
        for (int i = 0; i < GameController.playerCount; i++)
        {
            // Players are numbered from one: index 0 gives "1. " followed by the localized player
            // word and 1.
            this.playerLabels[i] = (GameManager.mainFont.mapText(i + 1 + ". ") + GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_PLAYER") + GameManager.mainFont.mapText(i + 1 + ""));
            this.playerScores[i] = (GameManager.mainFont.mapText(GameController.players[i].getScore() + ""));
        }
        this.currentPlayerText = GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_CURRENT_PLAYER");
        this.playerText = (GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_PLAYER") + GameManager.mainFont.mapText(GameController.currentPlayer + 1 + ""));
        // The round shown is the current player's move count plus one.
        this.roundText = (GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_ROUND") + GameManager.mainFont.mapText(GameController.players[GameController.currentPlayer].getMoveCount() + 1 + ""));
    }


    public final void scroll(int offset)
    {
        this.scrollOffset += offset;
    }

    public final void update()
    {
        int step = 12 * GameManager.mainFont.getHeight() / 10;
        // With screen height 320, font height 10 and four players, step is 12, centredTop is 160 -
        // 2 * 12 = 136 and top is 136 - 48 = 88. The half-length uses integer division, so three
        // players count as one.
        int centredTop = GameManager.screenHeight / 2 - this.playerLabels.length / 2 * step;
        // Top is clamped to at least 5 pixels so that a long list still starts on screen.
        int top = centredTop - step * 4 < 5 ? 5 : centredTop - step * 4;
        for (int m = 0; m < this.playerLabels.length; m++)
        {
            // Rows are spaced two font heights apart rather than by step, so in the example they
            // fall at 88, 108, 128 and 148.
            Painter.drawString(this.playerLabels[m], GameManager.screenWidth / 30, top + 2 * m * GameManager.mainFont.getHeight(), 20, 0);
            Painter.drawString(this.playerScores[m], GameManager.screenWidth - GameManager.screenWidth / 30, top + 2 * m * GameManager.mainFont.getHeight(), 24, 0);
        }
        int lastRowY = top + 2 * (this.playerLabels.length - 1) * GameManager.mainFont.getHeight();
        // The three summary lines are drawn at middleY and one and a half font heights above and
        // below it. In the example, a lastRowY of 148 gives a middleY of 198.
        int middleY = lastRowY + 5 * GameManager.mainFont.getHeight();
        // Keep the summary lines above the soft key bar
        if (middleY > GameManager.screenHeight - 2 * Constants.backIcon.getHeight())
            middleY = GameManager.screenHeight - 2 * Constants.backIcon.getHeight();
        Painter.drawString(this.roundText, GameManager.screenWidth / 2, middleY - 3 * GameManager.mainFont.getHeight() / 2, 3, 0);
        Painter.drawString(this.currentPlayerText, GameManager.screenWidth / 2, middleY, 3, 0);
        Painter.drawString(this.playerText, GameManager.screenWidth / 2, middleY + 3 * GameManager.mainFont.getHeight() / 2, 3, 0);
    }

    public final boolean onRightSoftKey()
    {
        // Returns false because this screen has no right soft key action.
        return false;
    }

    public final boolean onLeftSoftKey()
    {
        Viewport.paused = false;
        Screen.setCurrent(GameController.stateMachine);
        return true;
    }

    public final boolean onBack()
    {
        return onLeftSoftKey();
    }
}
