/*
 * Checks scoring, end-of-game penalties, the results ranking, the move search and the end
 * conditions by calling GameController, Board and Rack directly, with no input between. Each test
 * builds a game with newGame, lays tiles straight onto the board and then asks for a score or a
 * state. Every tile laid is worth 1, so the expected numbers show only the bonus cells and the
 * rules.
 */
package dormerix.board;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dormerix.game.GameDriver;
import dormerix.game.GameManager;
import dormerix.screens.ResultsScreen;
import dormerix.screens.GameHud;
import dormerix.ui.Controller;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the game rests on: scores, the end scoring, the ranking and when a game ends. */
public class RulesTest {
    @BeforeClass
    public static void start() {
        GameDriver.start();
        GameManager.loadAppData();
    }

    private static Rack[] newGame(int players, int strategy) {
        GameController.playerCount = players;
        GameController.strategy = strategy;
        GameController.level = 0;
        // The game is started directly with a fresh GameHud as its state machine, without the
        // loading screen or any frames.
        GameController.stateMachine = new GameHud();
        GameController.startGame();
        return GameController.players;
    }

    /** Lays a row of tiles worth 1 from a cell: old ones were played before, new ones are the first player's. */
    private static void lay(String letters, int col, int row, boolean across, boolean isNew) {
        for (int i = 0; i < letters.length(); i++) {
            Tile tile = new Tile(letters.charAt(i), 1);
            // New tiles go into the first player's rack as well as onto the board. Old ones only
            // lie on the board and count without bonuses.
            if (isNew) {
                GameController.players[0].addTile(tile);
            }
            Board.placeTile(tile, across ? col + i : col, across ? row : row + i);
        }
    }

    /** Confirms the new tiles as CorrectDialog does and returns the turn's score. */
    private static int score() {
        GameController.currentPlayer = 0;
        GameController.players[0].passTurn();
        return GameController.players[0].getTurnScore();
    }

    @Test
    public void bonusSquaresCountForNewTilesOnly() {
        newGame(2, 0);
        lay("CAT", 6, 7, true, true);
        assertEquals("centre doubles the word", 6, score());
        newGame(2, 0);
        lay("WORDS", 5, 7, true, false);
        // WORDS lies at columns 5 to 9 of row 7, and AB before it makes ABWORDS. The A at column 3
        // counts 2, the B 1, and the five old tiles 5.
        lay("AB", 3, 7, true, true);
        assertEquals("double letter", 2 + 1 + 5, score());
        newGame(2, 0);
        lay("WORDS", 5, 7, true, false);
        // A at (5, 5) and B at (5, 6) run down into the W at (5, 7) to make ABW, with the A
        // tripled.
        lay("AB", 5, 5, false, true);
        assertEquals("triple letter", 3 + 1 + 1, score());
        newGame(2, 0);
        lay("WORDSAB", 3, 7, true, false);
        // A, B and C in column 4, rows 4 to 6, meet the old O at (4, 7): three new tiles and one
        // old make 4, which is doubled.
        lay("ABC", 4, 4, false, true);
        assertEquals("double word", (3 + 1) * 2, score());
        newGame(2, 0);
        lay("WORDS", 5, 7, true, false);
        // ABCDE fills columns 0 to 4 before WORDS. The new D at column 3 counts 2, the other new
        // tiles 1 each and the old ones 5, and the word is tripled.
        lay("ABCDE", 0, 7, true, true);
        assertEquals("triple word with a double letter", (1 + 1 + 1 + 2 + 1 + 5) * 3, score());
    }

    @Test
    public void allSevenTilesAtOnceScoreFiftyMore() {
        newGame(2, 0);
        // Columns 4 to 10 of row 7 cross the centre, so 7 is doubled to 14 before the 50 is added.
        lay("ABCDEFG", 4, 7, true, true);
        assertEquals(7 * 2 + 50, score());
    }

    @Test
    public void theClassicEndGivesTheRackPenaltiesToWhoeverWentOut() {
        Rack[] racks = newGame(3, 0);
        // Q and Z, worth 5 together, stay in the first rack, so its 20 drops to 15. The emptied
        // second rack gains them, from 7 to 12, and the player who can no longer play ends at 0.
        racks[0].tiles.removeAllElements();
        racks[0].addTile(new Tile('Q', 3));
        racks[0].addTile(new Tile('Z', 2));
        racks[0].score = 20;
        racks[1].tiles.removeAllElements();
        racks[1].score = 7;
        racks[2].canPlay = false;
        racks[2].score = 10;
        GameController.setState(5);
        assertEquals(15, racks[0].getScore());
        assertEquals(12, racks[1].getScore());
        assertEquals(0, racks[2].getScore());
    }

    @Test
    public void theResultsRankByScoreWithTiesToTheLowerSeat() throws Exception {
        Rack[] racks = newGame(3, 1);
        racks[0].score = 5;
        racks[1].score = 9;
        racks[2].score = 9;
        // State 5 and a 600 ms tick bring up the ResultsScreen, whose private ranking is read by
        // reflection. The two 9s tie and seat 1 comes before seat 2, then seat 0 with 5.
        GameController.setState(5);
        GameController.tick(600);
        java.lang.reflect.Field order = ResultsScreen.class.getDeclaredField("ranking");
        order.setAccessible(true);
        assertArrayEquals(new int[] { 1, 2, 0 }, (int[]) order.get(Controller.getCurrent()));
    }

    /** Gives the first player a rack of these letters alone, and returns its tiles. */
    private static Tile[] rackOf(String letters) {
        Tile[] tiles = new Tile[letters.length()];
        // Replaces the first player's tiles with value-1 tiles of these letters.
        GameController.players[0].tiles.removeAllElements();
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = new Tile(letters.charAt(i), 1);
            GameController.players[0].addTile(tiles[i]);
        }
        return tiles;
    }

    /** The best placement found, with no tile of the board right before or after it. */
    private static void assertFoundApart(Placement best, boolean across) {
        int dx = across ? 1 : 0;
        assertTrue(best.points > 0);
        assertEquals(across, best.across);
        // (startIndex, position) is read as the first cell, column then row, in both directions.
        // The cell one past the last tile and the cell before the first must both be empty.
        assertNull(Board.getTile(best.startIndex + dx * best.length, best.position + (1 - dx) * best.length));
        assertNull(Board.getTile(best.startIndex - dx, best.position - 1 + dx));
    }

    @Test
    public void theSearchTriesTheRackInEveryOrderAndKeepsItsWordsApart() {
        Rack rack = newGame(2, 0)[0];
        lay("WORDS", 5, 7, true, false);
        rackOf("AB");
        // Reach is computed before each search, and the searches leave no new tiles on the board.
        rack.computeHorizontalReach(2);
        rack.searchAcross(2);
        assertTrue(rack.placement.points > 0 && rack.placement.across);
        rack.placement.reset();
        rack.computeVerticalReach(2);
        rack.searchDown(2);
        assertTrue(rack.placement.points > 0 && !rack.placement.across);
        assertEquals(0, Board.countNewTiles());

        // The T at (9, 8) lies under the S of WORDS, and the across word found with ABC must still
        // have empty cells at both ends.
        lay("T", 9, 8, false, false);
        rack.placement.reset();
        rack.updateGridState();
        rack.findAcrossWords(rackOf("ABC"), 3);
        assertFoundApart(rack.placement, true);

        rack = newGame(2, 0)[0];
        // WORDS runs down column 7 from row 5, with a T beside the S at (8, 9), for the same check
        // downwards.
        lay("WORDS", 7, 5, false, false);
        lay("T", 8, 9, false, false);
        rack.updateGridState();
        rack.findDownWords(rackOf("ABC"), 3);
        assertFoundApart(rack.placement, false);
    }

    @Test
    public void theGameEndsWhenItsGoalIsMet() {
        Rack[] racks = newGame(2, 0);
        while (Board.remainingTiles() > 0) {
            Board.drawTile();
        }
        // With the bag empty and the second rack used up, state 2 moves on to 5.
        racks[1].tiles.removeAllElements();
        GameController.setState(2);
        assertEquals("bag empty and a rack used up", 5, GameController.getState());

        racks = newGame(2, 1);
        // Under strategy 1, a score of 100 does not end the game while the move counts differ, 1
        // against 0; once both have 1 move it does.
        racks[0].score = 100;
        racks[0].moveCount = 1;
        GameController.currentPlayer = -1;
        GameController.setState(2);
        assertEquals("points goal waits for equal moves", 2, GameController.getState());
        racks[1].moveCount = 1;
        GameController.currentPlayer = -1;
        GameController.setState(2);
        assertEquals("points goal", 5, GameController.getState());

        racks = newGame(2, 2);
        // Under strategy 2, 30 moves each end the game.
        racks[0].moveCount = 30;
        racks[1].moveCount = 30;
        GameController.currentPlayer = -1;
        GameController.setState(2);
        assertEquals("move limit", 5, GameController.getState());

        racks = newGame(2, 0);
        // When only one player can still play, the game ends.
        racks[1].canPlay = false;
        GameController.setState(2);
        assertEquals("one player left", 5, GameController.getState());

        newGame(2, 0);
        // Four rounds with two players gives the two passes each that the message names.
        GameController.numberOfRounds = 4;
        GameController.setState(2);
        assertEquals("every player passed twice", 5, GameController.getState());
    }
}
