/*
 * Plays games through GameDriver's input calls and checks the screens that appear,
 * GameController's state and players, the board and the bag. Each test starts its own game with
 * newGame, which passes the loading and score screens and then gives the current player chosen
 * letters, so words and scores are known ahead. Tiles move by drags from rack slots to board cells
 * converted to screen points. Buttons are tapped by id and keys pressed by code. All tests share
 * the static game state.
 */
package dormerix.board;

import static dormerix.game.GameDriver.drag;
import static dormerix.game.GameDriver.LEFT_SOFT;
import static dormerix.game.GameDriver.RIGHT_SOFT;
import static dormerix.game.GameDriver.key;
import static dormerix.game.GameDriver.run;
import static dormerix.game.GameDriver.runUntil;
import static dormerix.game.GameDriver.screen;
import static dormerix.game.GameDriver.tapButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dormerix.game.Dice;
import dormerix.game.GameDriver;
import dormerix.game.GameManager;
import dormerix.screens.ResultsScreen;
import dormerix.screens.ConcedeDialog;
import dormerix.screens.CorrectDialog;
import dormerix.screens.GameHud;
import dormerix.screens.LetterBagMenu;
import dormerix.screens.LetterSelectScreen;
import dormerix.screens.LoadingScreen;
import dormerix.screens.MainMenu;
import dormerix.screens.MessageScreen;
import dormerix.screens.PauseMenu;
import dormerix.screens.PlayerInfoScreen;
import dormerix.screens.ResignDialog;
import dormerix.screens.RestartDialog;
import dormerix.screens.AbortDialog;
import dormerix.ui.Controller;
import dormerix.view.Viewport;

import org.junit.BeforeClass;
import org.junit.Test;

/** Games played by touch on the HUD's buttons 150 to 156, the board and the rack. */
public class GameTest {
    /**
     * Runs once before the tests: the driver is started and the app data loaded before any game
     * begins.
     */
    @BeforeClass
    public static void start() {
        GameDriver.start();
        GameManager.loadAppData();
    }

    /**
     * Starts a game through the loading screen, as the pause menu's restart does, passes the first
     * player's score screen and gives them a rack.
     */
    private static Rack newGame(int players, int mode, String letters) {
        // The game settings are static fields, set before the loading screen starts the game.
        Viewport.paused = true;
        GameController.playerCount = players;
        GameController.strategy = 0;
        GameController.mode = mode;
        Controller.setCurrent(new LoadingScreen());
        runUntil(PlayerInfoScreen.class);
        // Passes the first player's score screen, after which state 3 is expected.
        key(LEFT_SOFT);
        run(300);
        assertEquals(3, GameController.getState());
        Rack rack = GameController.players[GameController.currentPlayer];
        rack.tiles.removeAllElements();
        for (int i = 0; i < letters.length(); i++) {
            // A '-' makes a tile of value 0 and any other letter a tile of value 1, so a word's
            // points are easy to count.
            rack.addTile(new Tile(letters.charAt(i), letters.charAt(i) == '-' ? 0 : 1));
        }
        return rack;
    }

    private static int x(float baseX) {
        // Base coordinates are scaled and offset by the Viewport to give the screen point.
        return (int) (Viewport.offsetX + Viewport.scale * baseX);
    }

    private static int y(float baseY) {
        return (int) (Viewport.offsetY + Viewport.scale * baseY);
    }

    /** Drags a rack tile onto a board cell. */
    private static void place(int tile, int col, int row) {
        // From the tile's rack slot to 16 pixels into the cell from its top left, the middle of
        // the 32-pixel cells that the drags written out below use.
        drag(x(Rack.getSlotX(tile)), y(Rack.getSlotY(tile)), x(col * Board.cellWidth + 16), y(Board.originY + row * Board.cellHeight + 16));
        run(0);
    }

    private static int messageType() throws Exception {
        // The field is private, so it is read by reflection from the current screen; getInt throws
        // if that screen is not a MessageScreen.
        java.lang.reflect.Field type = MessageScreen.class.getDeclaredField("messageType");
        type.setAccessible(true);
        return type.getInt(screen());
    }

    @Test
    public void loadingDealsTheRacksAndShowsTheHud() {
        newGame(2, 0, "CAT");
        assertTrue(GameController.stateMachine instanceof GameHud);
        assertEquals(4, GameManager.gameState);
        assertEquals(7, GameController.players[1].getTileCount());
        assertEquals(86, Board.remainingTiles());
    }

    @Test
    public void tilesAreDraggedOntoEmptyCellsAndBack() {
        Rack rack = newGame(2, 0, "CATS");
        Tile c = rack.getTile(0);
        place(0, 7, 7);
        assertSame(c, Board.getTile(7, 7));
        // With a tile on the board, button 155 becomes selectable and 154 does not; 154 turns
        // selectable again once the cell is empty.
        assertTrue(screen().getButton(155).isSelectable());
        assertFalse(screen().getButton(154).isSelectable());
        // A second tile dropped on the taken cell stays in the rack.
        place(1, 7, 7);
        assertTrue(rack.getTile(1).isInRack());
        // Dragging from the centre of cell (7, 7) to the point (120, 312) takes the tile off the
        // board.
        drag(x(7 * 32 + 16), y(Board.originY + 7 * 32 + 16), 120, 312);
        run(0);
        assertNull(Board.getTile(7, 7));
        assertTrue(c.isInRack());
        assertTrue(screen().getButton(154).isSelectable());
    }

    @Test
    public void aBadPlacementShowsItsMessage() throws Exception {
        newGame(2, 0, "CATS");
        // Two tiles at (0, 0) and (1, 0) touch nothing; after the message is dismissed, button 153
        // takes them back.
        place(0, 0, 0);
        place(1, 1, 0);
        tapButton(155);
        assertEquals(MessageScreen.CONNECTED_MESSAGE, messageType());
        key(LEFT_SOFT);
        tapButton(153);
        place(0, 7, 7);
        tapButton(155);
        assertEquals(MessageScreen.TWO_LETTERS_MESSAGE, messageType());
        key(LEFT_SOFT);
        // One tile alone gives the two-letter message. Tiles added at (8, 7) and (7, 8) bend the
        // placement, which gives AT_LEAST_ONE_MESSAGE.
        place(1, 8, 7);
        place(2, 7, 8);
        tapButton(155);
        assertEquals(MessageScreen.AT_LEAST_ONE_MESSAGE, messageType());
    }

    @Test
    public void aGoodWordIsConfirmedScoredAndTheTurnMovesOn() {
        Rack rack = newGame(2, 0, "CATS");
        place(0, 6, 7);
        place(1, 7, 7);
        place(2, 8, 7);
        tapButton(155);
        assertTrue(screen() instanceof CorrectDialog);
        assertEquals("CAT", Board.words.elementAt(0));
        key(LEFT_SOFT);
        // Three tiles of value 1 make 3, and the centre cell doubles that to 6, as RulesTest also
        // checks.
        assertEquals(6, rack.getScore());
        assertEquals(6, rack.getTurnScore());
        assertEquals(4, GameController.getState());
        runUntil(PlayerInfoScreen.class);
        assertEquals(1, GameController.currentPlayer);
    }

    @Test
    public void cancellingAWordTakesItsTilesBack() {
        Rack rack = newGame(2, 0, "CATS");
        place(0, 7, 7);
        place(1, 8, 7);
        tapButton(155);
        // Going back from the confirmation dialog returns all four tiles and scores nothing.
        key(RIGHT_SOFT);
        assertTrue(screen() instanceof PlayerInfoScreen);
        assertNull(Board.getTile(7, 7));
        assertEquals(4, rack.countReady());
        assertEquals(0, rack.getScore());
    }

    @Test
    public void passingShowsTheMessageAndMovesToTheNextPlayer() throws Exception {
        newGame(3, 0, "CATS");
        tapButton(154);
        assertTrue(screen() instanceof ConcedeDialog);
        key(LEFT_SOFT);
        assertEquals(MessageScreen.PASSED_ROUND_MESSAGE, messageType());
        key(LEFT_SOFT);
        // With three players, a confirmed pass still hands the turn to player 1.
        runUntil(PlayerInfoScreen.class);
        assertEquals(1, GameController.currentPlayer);
    }

    @Test
    public void shuffleReordersAFullRackAndRecallTakesTilesBack() {
        Rack rack = newGame(2, 0, "ABCDEFG");
        // A fixed seed makes the shuffled order repeatable, so this assertion gives the same
        // result on every run.
        Dice.seed(1);
        tapButton(152);
        String order = "";
        for (int i = 0; i < 7; i++) {
            order += rack.getTile(i).letter;
        }
        assertFalse("ABCDEFG".equals(order));
        place(0, 7, 7);
        place(1, 8, 7);
        // Button 153 takes back every tile placed this turn, leaving all 7 ready and no new tiles
        // on the board.
        tapButton(153);
        assertEquals(7, rack.countReady());
        assertEquals(0, Board.countNewTiles());
    }

    @Test
    public void exchangeSwapsTheChosenTilesWithTheBag() {
        Rack rack = newGame(2, 0, "ABCDEFG");
        Tile a = rack.getTile(0);
        tapButton(151);
        assertTrue(screen() instanceof LetterBagMenu);
        // Key 53 on the first tile sets its code to 100000. After key 50, another 53 gives 1000,
        // and after key 54 the second tile gets 1001.
        key(53);
        assertEquals(100000, a.code);
        key(50);
        key(53);
        assertEquals(1000, a.code);
        key(54);
        key(53);
        // Going back keeps the rack order, and the second tile keeps code 1001.
        key(RIGHT_SOFT);
        assertSame(a, rack.getTile(0));
        assertEquals(1001, rack.getTile(1).code);
        tapButton(151);
        // Tapping buttons 20 and 21 in the bag menu gives the first tile code 100000 again.
        tapButton(20);
        tapButton(21);
        assertEquals(100000, a.code);
        // Confirming swaps that tile out while the rack stays at 7 and the bag at 86, so as many
        // tiles come out as go in. The turn then passes.
        key(LEFT_SOFT);
        assertEquals(7, rack.getTileCount());
        assertFalse(rack.tiles.contains(a));
        assertEquals(86, Board.remainingTiles());
        runUntil(PlayerInfoScreen.class);
        assertEquals(1, GameController.currentPlayer);
    }

    @Test
    public void theExchangeByKeysTakesNoMoreTilesThanTheBagHolds() {
        Rack rack = newGame(2, 0, "ABCDEFG");
        while (Board.remainingTiles() > 2) {
            Board.drawTile();
        }
        tapButton(151);
        // With 2 tiles left in the bag, three presses of 53 and a confirm still leave the rack at
        // 7 and the bag at 2.
        for (int i = 0; i < 3; i++) {
            key(53);
        }
        key(LEFT_SOFT);
        assertEquals(7, rack.getTileCount());
        assertEquals(2, Board.remainingTiles());
    }

    @Test
    public void aBlankTakesTheChosenLetterAndScoresNothing() {
        // The blank scores 0 and the A 1, so the word is worth 1, doubled by the centre to 2.
        Rack rack = newGame(2, 0, "-AT");
        Tile blank = rack.getTile(0);
        place(0, 7, 7);
        runUntil(LetterSelectScreen.class);
        for (int i = 0; i < 4; i++) {
            key(54);
        }
        // Four moves right and key 53 choose E, after which the game's state machine is the
        // current screen again.
        key(53);
        assertEquals('E', blank.displayLetter);
        assertSame(GameController.stateMachine, screen());
        place(1, 8, 7);
        tapButton(155);
        assertEquals("EA", Board.words.elementAt(0));
        key(LEFT_SOFT);
        assertEquals(2, rack.getScore());
    }

    @Test
    public void theLetterIsTappedOrCancelledPuttingTheBlankBack() {
        Rack rack = newGame(2, 0, "-AT");
        place(0, 7, 7);
        runUntil(LetterSelectScreen.class);
        // Button 1004 chooses the same E as four moves right from the first letter.
        tapButton(1004);
        assertEquals('E', rack.getTile(0).displayLetter);
        // The blank is dragged back and placed again to bring the letter screen back.
        drag(x(7 * 32 + 16), y(Board.originY + 7 * 32 + 16), 120, 312);
        place(0, 7, 7);
        runUntil(LetterSelectScreen.class);
        // A tap at (230, 315) is expected to cancel: the blank leaves the board and returns to the
        // rack.
        GameDriver.tap(230, 315);
        assertNull(Board.getTile(7, 7));
        assertTrue(rack.getTile(0).isInRack());
    }

    @Test
    public void scoresShowAndResigningLeavesTheOthersPlaying() {
        newGame(3, 0, "CAT");
        // Button 156 shows the scores on a PlayerInfoScreen, and the left soft key closes it.
        tapButton(156);
        assertTrue(screen() instanceof PlayerInfoScreen);
        key(LEFT_SOFT);
        tapButton(150);
        assertTrue(screen() instanceof ResignDialog);
        // A confirmed resignation clears canPlay for the first player while the other two go on.
        // When the second also resigns, only one is left and the results follow.
        key(LEFT_SOFT);
        assertFalse(GameController.players[0].canPlay);
        runUntil(PlayerInfoScreen.class);
        assertEquals(1, GameController.currentPlayer);
        key(LEFT_SOFT);
        tapButton(150);
        key(LEFT_SOFT);
        runUntil(ResultsScreen.class);
    }

    @Test
    public void theTurnEndsWhenItsTimeRunsOut() throws Exception {
        Rack rack = newGame(2, 3, "CAT");
        place(0, 7, 7);
        run(100);
        assertTrue(GameController.stateTimer > 0);
        // In mode 3 stateTimer is running. Set to 29990, another 100 ms ends the turn as a pass,
        // and the placed tile goes back, leaving 3 ready.
        GameController.stateTimer = 29990;
        run(100);
        assertEquals(MessageScreen.PASSED_ROUND_MESSAGE, messageType());
        assertEquals(3, rack.countReady());
    }

    @Test
    public void theResultsPlayAgainOrGoBackToTheMenu() {
        newGame(2, 0, "CAT");
        tapButton(150);
        key(LEFT_SOFT);
        runUntil(ResultsScreen.class);
        // From the results, the left soft key starts a new game through LoadingScreen, and the
        // right one returns to the main menu with game state 3.
        key(LEFT_SOFT);
        assertTrue(screen() instanceof LoadingScreen);
        runUntil(PlayerInfoScreen.class);
        key(LEFT_SOFT);
        tapButton(150);
        key(LEFT_SOFT);
        runUntil(ResultsScreen.class);
        key(RIGHT_SOFT);
        assertTrue(screen() instanceof MainMenu);
        assertEquals(3, GameManager.gameState);
    }

    @Test
    public void thePauseMenuResumesRestartsAndLeaves() {
        newGame(2, 0, "CAT");
        // The right soft key opens the pause menu and pauses the Viewport; pressing it again
        // resumes the game and clears the pause.
        key(RIGHT_SOFT);
        assertTrue(screen() instanceof PauseMenu);
        assertTrue(Viewport.paused);
        key(RIGHT_SOFT);
        assertSame(GameController.stateMachine, screen());
        assertFalse(Viewport.paused);
        key(RIGHT_SOFT);
        // Item 1001 asks to restart and item 1004 to abort. Going back from either dialog returns
        // to the pause menu, and confirming restarts the game or leaves for the main menu.
        tapButton(1001);
        assertTrue(screen() instanceof RestartDialog);
        key(RIGHT_SOFT);
        assertTrue(screen() instanceof PauseMenu);
        tapButton(1001);
        key(LEFT_SOFT);
        runUntil(PlayerInfoScreen.class);
        key(LEFT_SOFT);
        key(RIGHT_SOFT);
        tapButton(1004);
        assertTrue(screen() instanceof AbortDialog);
        key(RIGHT_SOFT);
        assertTrue(screen() instanceof PauseMenu);
        tapButton(1004);
        key(LEFT_SOFT);
        assertTrue(screen() instanceof MainMenu);
        assertEquals(3, GameManager.gameState);
    }
}
