/*
 * Lets the current player choose which letter a tile shows, from a grid of labelled cells up to
 * six by six. The constructor gives each cell a consecutive button id from 1000, so id 1000 + row
 * * 6 + column maps a cell to the row and column fields that track the highlight. Those fields are
 * moved by the arrow methods or set by a touch. Confirming writes the chosen letter into the tile,
 * cancelling returns the tile to the player, and both go back to the game state machine.
 */
package dormerix.screens;

import dormerix.board.Board;
import dormerix.board.GameController;
import dormerix.board.Tile;
import dormerix.game.GameManager;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.system.Constants;
import dormerix.system.Screens;
import dormerix.ui.Button;
import dormerix.ui.GridCell;
import dormerix.ui.Screen;
import dormerix.ui.TextBox;

public final class LetterSelectScreen extends PlainScreen
{
    private TextBox title;
    private Tile tile;
    private int column = 0;
    private int row = 0;

    public LetterSelectScreen(Tile tile)
    {
        this.showTitle = false;
        this.tile = tile;
        Image2 cellImage = ImageLoader.load("/gameplay/rectangle_big.png");
        Image2 selectedImage = ImageLoader.load("/gameplay/rectangle_big_s.png");
        int cellWidth = cellImage.getWidth();
        int cellHeight = cellImage.getHeight();
        // Cells sit 1.2 cell widths apart. With a 40 pixel cell the pitch is 48 and the grid spans
        // 5 * 48 + 40 = 280 pixels, which is then centred on the screen.
        int pitch = 6 * cellWidth * 2 / 10;
        int left = (GameManager.screenWidth - (5 * pitch + cellWidth)) / 2;
        int top = (GameManager.screenHeight - (5 * pitch + cellHeight)) / 2;
        // In landscape the grid is pushed down by one cell height.
        if (GameManager.screenWidth > GameManager.screenHeight)
            top += cellHeight;
        // Letter cells use button ids starting at 1000
        int id = 1000;
        for (int gridRow = 0; gridRow < 6; gridRow++)
            for (int gridColumn = 0; gridColumn < 6; gridColumn++)
            {
                Button button = new GridCell(left + gridColumn * pitch, top + gridRow * pitch, cellImage, selectedImage, cellImage, id);
                String str = GameManager.mainFont.mapText(Board.letters[(id - 1000)] + "");
                // Letter codes 20, 21 and 22 are labelled with the two-character CH, LL and RR
                // instead of a single character.
                if (Board.letters[(id - 1000)] == 20)
                    str = GameManager.mainFont.mapText("CH");
                else if (Board.letters[(id - 1000)] == 21)
                    str = GameManager.mainFont.mapText("LL");
                else if (Board.letters[(id - 1000)] == 22)
                    str = GameManager.mainFont.mapText("RR");
                button.setLabel(str);
                addButton(button);
                id++;
                // Stops after Board.letters.length - 1 cells, leaving the last letter without a
                // cell. Setting gridRow to 6 ends the outer loop as well.
                if (id - 1000 >= Board.letters.length - 1)
                {
                    gridRow = 6;
                    break;
                }
            }
        int margin = GameManager.screenWidth / 40;
        this.title = new TextBox(false, margin, 0, GameManager.screenWidth - 2 * margin, 3 * GameManager.mainFont.getHeight());
        this.title.setText(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_SELECT_LETTER"));
        setIcons(Constants.okIcon, Constants.cancelIcon, Constants.okIconPressed, Constants.cancelIconPressed);
    }

    private void updateSelection()
    {
        // Clears focus on consecutive ids from 1000 until the first missing button, which marks
        // the end of the grid.
        for (int i = 1000; ; i++)
        {
            Button button = getButton(i);
            if (button == null)
                break;
            button.setFocused(false);
        }
        Button selectedButton = getButton(1000 + this.row * 6 + this.column);
        selectedButton.setFocused(true);
    }

    public final boolean onRightSoftKey()
    {
        // Cancel takes the tile off the board and gives it back to the current player.
        Board.removeTile(this.tile);
        GameController.players[GameController.currentPlayer].addTile(this.tile);
        Screen.setCurrent(GameController.stateMachine);
        return true;
    }

    public final boolean onLeftSoftKey()
    {
        int i = this.row * 6 + this.column;
        this.tile.displayLetter = Board.letters[i];
        Screen.setCurrent(GameController.stateMachine);
        return true;
    }

    public final boolean onSoftButton(int id, boolean pressed)
    {
        super.onSoftButton(id, pressed);
        if ((pressed) && (id >= 1000))
        {
            // For example, id 1013 gives index 13, column 1 and row 2.
            int i = id - 1000;
            this.column = (i % 6);
            this.row = (i / 6);
            return onLeftSoftKey();
        }
        return false;
    }

    public final boolean moveUp()
    {
        if (this.row > 0)
        {
            this.row -= 1;
            updateSelection();
            return true;
        }
        return false;
    }

    public final boolean moveDown()
    {
        // Only moves down when a cell exists there, because the last row may be partly filled.
        Button button = getButton((1 + this.row) * 6 + this.column + 1000);
        if (button != null)
        {
            this.row += 1;
            updateSelection();
            return true;
        }
        return false;
    }

    public final boolean moveLeft()
    {
        if (this.column > 0)
        {
            this.column -= 1;
            updateSelection();
            return true;
        }
        return false;
    }

    public final boolean moveRight()
    {
        Button button = getButton(this.row * 6 + (1 + this.column) + 1000);
        // The column < 5 check stops the move from wrapping onto the first cell of the next row.
        if (button != null && this.column < 5)
        {
            this.column += 1;
            updateSelection();
            return true;
        }
        return false;
    }

    public final void update()
    {
        this.title.draw();
    }
}
