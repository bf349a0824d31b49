package dormerix.board;

import java.util.Vector;
import dormerix.game.Dice;
import dormerix.game.GameManager;

/**
 * Holds one player's rack tiles (normally at most 7), score and held tile. It also keeps the best
 * move found so far by the search methods in placement. The grid field is a per-rack scratch grid
 * whose meaning depends on which method filled it last.
 */
public final class Rack
{
	public boolean isHuman = false;
	public boolean canPlay = true;
	/**
	 * Starts at 1000; addScore never lets it drop below 0.
	 */
	int score = 1000;
	int moveCount;
	Vector tiles;
	Tile heldTile = null;
	Placement placement = new Placement();
	int turnScore = 0;
	/**
	 * After updateGridState the grid holds 0 (far), 1 (empty next to a tile) or 2 (tile). After
	 * computeHorizontalReach/computeVerticalReach it holds -1 (empty), a letter code (tile) or a
	 * small distance.
	 */
	private byte[][] grid = new byte[Board.gridWidth][Board.gridHeight];
	
    public final int getTurnScore()
    {
    	return turnScore;
    }

    public final int getTileCount()
    {
        return tiles.size();
    }

    /**
     * Counts tiles whose isInRack() is true; null entries are skipped. shuffleTiles runs only
     * when this reaches 7.
     */
    public final int countReady()
    {
        int t = 0;
        for ( int i = 0; i < tiles.size(); i++ )
        {
            Tile v;
            if ( ( v = (Tile) tiles.elementAt( i ) ) != null && v.isInRack() )
            {
                t++;
            }
        }
        return t;
    }

    /**
     * 1 when a person plays this rack (isHuman set), 0 for the computer.
     */
    public final int getType()
    {
        return isHuman ? 1 : 0;
    }

    public final int getMoveCount()
    {
        return moveCount;
    }

    public final Tile getTile(int index)
    {
        return (Tile) tiles.elementAt( index );
    }

    public final void removeTileAt( int index )
    {
        tiles.removeElementAt( index );
    }

    private void removeTile( Tile tile )
    {
        tiles.removeElement( tile );
    }

    private int indexOf( Tile tile )
    {
        for ( int i = 0; i < tiles.size(); i++ )
        {
            if ( tiles.elementAt( i ) == tile )
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Code is always 1000 + position in the rack. A tile already in the rack is not added twice;
     * only its code and displayLetter are refreshed. Resetting displayLetter here also undoes any
     * letter chosen for a blank.
     */
    public final void addTile( Tile tile )
    {

        if ( indexOf( tile ) >= 0 )
        {
            tile.code = 1000 + indexOf( tile );
            tile.displayLetter = tile.letter;
            return;
        }
        tile.code = 1000 + tiles.size();
        tile.displayLetter = tile.letter;
        tile.owner = this;
        tiles.addElement( tile );
        // An eighth tile is still added; only a message is printed.
        if ( tiles.size() > 7 )
        {
            System.out.println( "ERROR: PLAYER HAS " + tiles.size() + " PLATES" );
        }
    }

    /**
     * Draws until the rack has 7 tiles or the pool runs out. For example, with 4 tiles and 2 left
     * in the pool, it draws 2 and ends with 6.
     */
    public final void refillRack()
    {
        int n = tiles.size();
        for ( int i = n; i < 7; i++ )
        {
            if ( Board.remainingTiles() > 0 )
            {
                addTile( Board.drawTile() );
            }
        }
    }

    /**
     * Code -1 marks the held tile until releaseHeld gives it back a rack code.
     */
    public final void holdTile( Tile tile )
    {
        tile.code = -1;
        heldTile = tile;
    }

    public final void releaseHeld()
    {
        for ( int i = 0; i < tiles.size(); i++ )
        {
            Tile tile = this.getTile(i);
            // heldTile is cleared only when some tile still carries code -1.
            if (tile.code == -1) {
            	tile.code = 1000 + i;
            	heldTile = null;
            } 
            
        }
    }

    /**
     * Takes back every tile this rack owns from the whole board. The search methods call this
     * after each trial placement, so the board is unchanged once a try ends.
     */
    public final void returnTilesToRack()
    {
        for ( int x = 0; x < Board.gridWidth; x++ )
        {
            for ( int y = 0; y < Board.gridHeight; y++ )
            {
                Tile tile;
                if ( ( tile = Board.getTile( x, y ) ) != null && tile.owner == this )
                {
                    Board.clearCell( x, y );
                    addTile( tile );
                }
            }
        }
        GameController.checkFinish();
    }
    
    /**
     * Swaps field contents between two rack slots instead of reordering the Vector, so each Tile
     * object keeps its slot and its slot code. Dice.nextInt(7) is used directly as a slot index.
     */
    public final void shuffleTiles()
    {
        if ( countReady() < 7 ) return;
        for ( int i = 0; i < 7; i++ )
        {
            Tile t = (Tile) tiles.elementAt( Dice.nextInt( 7 ) );
            Tile t1 = (Tile) tiles.elementAt( Dice.nextInt( 7 ) );
            char un = t.letter; char us = t.displayLetter; int p = t.score; Rack o = t.owner;
            t.letter = t1.letter; t.displayLetter = t1.displayLetter; t.score = t1.score; t.owner = t1.owner;
            t1.letter = un; t1.displayLetter = us; t1.score = p; t1.owner = o;
        }
    }

    /**
     * Returns 1 when nothing was placed (a pass, counted in GameController.numberOfRounds), 2 when the
     * word is accepted, or otherwise the submitWords result (0 or less). Placing anything resets
     * the pass counter.
     */
    public final int playWord()
    {
        int shouldPlay = Board.countNewTiles();
        
        // nothing placed on the board: the turn is passed
        if (shouldPlay == 0) { GameController.numberOfRounds++; return 1; }
        GameController.numberOfRounds = 0;
        
        int cnt = 0;
        
        
        if ( ( cnt = Board.submitWords( null ) ) > 0 )
        {
            Tile tile;
            // Removal runs from the end so the indices still to be visited do not shift.
            for ( int i = tiles.size() - 1; i >= 0; i-- )
            {
                if ( ( tile = this.getTile(i) ).isOnBoard() )
                {
                    removeTile( tile );
                }
            }
            refillRack();
            return 2;
        }
        System.out.println( "Unknown word: " + Board.lastWord );
        return cnt;
    }

    /**
     * Commits the pending score without a word check, then drops placed tiles and refills. It
     * always returns 2, like an accepted word.
     */
    public final int passTurn()
    {
        Board.commitScore();
        Tile tile;
        for ( int i = tiles.size() - 1; i >= 0; i-- )
        {
            if ( ( tile = this.getTile(i) ).isOnBoard() )
            {
                removeTile( tile );
            }
        }
        refillRack();
        return 2;
    }

    /**
     * Negative amounts are allowed; the total is clamped at 0. For example, 30 + (-50) gives 0.
     */
    public final void addScore( int score )
    {
        this.score = this.score + score;
        if ( this.score < 0 )
        {
            this.score = 0;
        }
    }

    public final int getScore()
    {
        return score;
    }
    
    /**
     * Slot << 6 is slot * 64; for example, slot 2 gives 18 + 128 + 30 = 176. On a 320x240 screen
     * every slot returns -43.
     */
    public static float getSlotX(int slot) {
		if (GameManager.screenWidth == 320 && GameManager.screenHeight == 240) return -43f;
    	return 18 + (slot << 6) + 30;
    }
    /**
     * On 320x240, slot 1 gives 178 + 64 + 30 = 272. Elsewhere the base lies just below the
     * board, a third of a tile lower, plus 35 by default, 15 on 176-wide screens and 65 on
     * 360x640.
     */
    public static float getSlotY(int slot) {
    	if (GameManager.screenWidth == 320 && GameManager.screenHeight == 240) return 178 + (slot << 6) + 30;
    	int base = (int) (Board.originY + Board.gridHeight * Board.cellHeight + Board.cellHeight/3f);
		int offset = base + 30 + 5;
		if (GameManager.screenWidth == 176) offset = base + 15;
		else if ((GameManager.screenWidth == 240 && GameManager.screenHeight == 320) || (GameManager.screenWidth == 240 && GameManager.screenHeight == 400)) offset += 0;
		else if (GameManager.screenWidth == 360 && GameManager.screenHeight == 640) offset = base + 60 + 5;
    	return offset;
    }
    
    /**
     * How many ordered picks of count rack tiles a rack of size tiles has: 7 tiles give 42 pairs.
     */
    public static int permutationCount(int size, int count)
    {
        int n = 1;
        for ( int i = 0; i < count; i++ )
        {
            n *= size - i;
        }
        return n;
    }

    /**
     * The rack indices of the index-th ordered pick of count tiles out of size, in lexical order:
     * with 3 tiles and 2 picks, index 0 is {0, 1} and index 5 is {2, 1}.
     */
    public static char[] permutation(int size, int count, int index)
    {
        char[] picked = new char[count];
        boolean[] used = new boolean[size];
        for ( int i = 0; i < count; i++ )
        {
            int rest = permutationCount( size - i - 1, count - i - 1 );
            int skip = index / rest;
            index %= rest;
            for ( int k = 0; ; k++ )
            {
                if ( !used[k] && skip-- == 0 )
                {
                    used[k] = true;
                    picked[i] = (char) k;
                    break;
                }
            }
        }
        return picked;
    }

	/**
	 * Expects the grid from computeHorizontalReach. emptyCount is the distance value of the square
	 * the frame starts from and the number of empty squares to fill.
	 */
	final void searchAcross(int emptyCount)
    {
        int xStep;
        int tileX;
        int gridX, gridY;

        // find empty spaces on board
        for (gridY = 0; gridY < Board.gridHeight; gridY++)
        {
            for (gridX = 0; gridX < Board.gridWidth; gridX++)
            {
            	// found matching board space
                if (grid[gridX][gridY] == emptyCount)
                {
                	// offset frame by dragging it across square 
                    for (xStep = 0; xStep <= emptyCount; xStep++)
                    {
                        // fill that frame with some tiles 
                        int neededEmpty = emptyCount;
                        int step = 0;
                        char[] letters = new char[15];
                        int[] emptySlots = new int[neededEmpty];
                        char[] temp = new char[15];

                        // construct frame from slots covering empty fields
                        int totalCount = 0; // numbers of slots in this frame
                        int empties = 0; // number of empty slots in this frame
                        for (tileX = 0; gridX + xStep + tileX < Board.gridWidth; tileX++)
                        {
                        	// if there is anything existing at this point of frame, use it
                            if (grid[gridX + xStep + tileX][gridY + step] >= 10)
                            {
                                letters[tileX] = (char) grid[gridX + xStep + tileX][gridY + step];
                                totalCount++;
                                Board.wordTiles[tileX] = Board.getTile(gridX + xStep + tileX, gridY + step);
                                continue;
                            }

                            if (empties >= neededEmpty)
                            {
                                break; // end frame here
                            }
                            letters[tileX] = (char) 0;
                            totalCount++;
                            // Remembers where in the frame this empty slot sits, so a rack letter
                            // can be put there later.
                            emptySlots[empties] = tileX;
                            empties++;
                        }
                        // check if there are still enough empty spaces to fill the frame
                        if (empties < neededEmpty || totalCount > GameConfig.maxWordLength)
                        {
                            continue;
                        }
                        // ok, make this frame to fill with rack tiles
                        int slotCount = 0;
                        // Only the first 7 rack tiles are candidates.
                        for (tileX = 0; tileX < 7 && tiles.size() > tileX; tileX++)
                        {
                            temp[tileX] = this.getTile(tileX).letter;
                            slotCount++;
                        }

                        // there are not enough tiles on rack to fill current frame
                        // so better move on.
                        if (slotCount < neededEmpty)
                        {
                            continue;
                        }
                        int permutationCount = permutationCount(slotCount, neededEmpty);

                        // iterate thru all possible permutations of a given slot set
                        for (int i = 0; i < permutationCount; i++)
                        {
                            // create placement options
                            char[] picks = permutation(slotCount, neededEmpty, i);
                            for (step = 0; step < neededEmpty; step++)
                            {
                                letters[emptySlots[step]] = temp[picks[step]];
                            }
                            GameConfig.prepareFrame();

                            // now, compose word placements using previous permutation and check if words they produce are correct.
                            for (step = 0; step < neededEmpty; step++)
                            {
                                Board.wordTiles[emptySlots[step]] = this.getTile(picks[step]);
                            }

                            for (step = 0; step < totalCount; step++)
                            {
                                Board.placeTile(Board.wordTiles[step], gridX + xStep + step, gridY + 0);
                            }
                            // compute a score for this word
                            Board.wordLength = totalCount;
                            int score;
                            // Only a strictly higher score replaces the best move, so on a tie the
                            // first one found is kept.
                            if ((score = Board.calculateScore()) <= 0 || score <= placement.points)
                            {
                                returnTilesToRack();
                                continue;
                            }
                            // placing current word will result in word with proper score, remember it as a best choice found so far
                            placement.set(Board.wordTiles, Board.wordLength, gridX + xStep, gridY, score, true);
                            returnTilesToRack();
                        } // all permutations done
                    } // all scoreFrames done
                }
            }
        }
    }

    /**
     * Vertical twin of searchAcross. It expects the grid from computeVerticalReach and scans
     * column by column.
     */
    final void searchDown(int neededEmpty)
    {
        int s;
        int b;
        int x;
        int y;

        // find empty spaces on board
        for (x = 0; x < Board.gridWidth; x++)
        {
            for (y = 0; y < Board.gridHeight; y++)
            {
                if (grid[x][y] == neededEmpty)
                {
                    for (s = 0; s <= neededEmpty; s++)
                    {
                        // create a possible scoreFrame on grid
                        char[] letters = new char[15];
                        int[] emptySlots = new int[neededEmpty];
                        char[] temp = new char[15];

                        int scoreFrameFill = 0;
                        int count = 0;
                        for (b = 0; y + s + b < Board.gridHeight; b++)
                        {
                            // Existing letters (10 or more) join the frame without using an empty
                            // slot.
                            if (grid[x][y + s + b] >= 10)
                            {
                                letters[b] = (char) grid[x][y + s + b];
                                scoreFrameFill++;
                                Board.wordTiles[b] = Board.getTile(x, y + s + b);
                                continue;
                            }

                            if (count >= neededEmpty)
                            {
                                break;
                            }
                            letters[b] = (char) 0;
                            scoreFrameFill++;
                            emptySlots[count] = b;
                            count++;
                        }
                        // Same frame rules as searchAcross: enough empty slots and no longer than
                        // the maximum word length.
                        if (count < neededEmpty || scoreFrameFill > GameConfig.maxWordLength)
                        {
                            continue;
                        }
                        int slotCount = 0;
                        for (b = 0; b < 7 && tiles.size() > b; b++)
                        {
                            temp[b] = getTile(b).letter;
                            slotCount++;
                        }
                        if (slotCount < neededEmpty)
                        {
                            continue;
                        }
                        int permutationCount = permutationCount(slotCount, neededEmpty);
                        for (int i = 0; i < permutationCount; i++)
                        {
                            char[] picks = permutation(slotCount, neededEmpty, i);
                            for (b = 0; b < neededEmpty; b++)
                            {
                                letters[emptySlots[b]] = temp[picks[b]];
                            }
                            GameConfig.prepareFrame();
                            for (b = 0; b < neededEmpty; b++)
                            {
                                Board.wordTiles[emptySlots[b]] = getTile(picks[b]);
                            }
                            for (b = 0; b < scoreFrameFill; b++)
                            {
                                Board.placeTile(Board.wordTiles[b], x, y + s + b);
                            }
                            Board.wordLength = scoreFrameFill;
                            int sc;
                            // Strictly better scores only; ties keep the earlier move.
                            if ((sc = Board.calculateScore()) <= 0 || sc <= placement.points)
                            {
                                returnTilesToRack();
                                continue;
                            }
                            placement.set(Board.wordTiles, Board.wordLength, x, y + s, sc, false);
                            returnTilesToRack();
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the 0/1/2 encoding that tryPlaceAcross, tryPlaceDown and the find methods rely on.
     * Call it again after either reach method, since those overwrite the grid.
     */
    public final void updateGridState()
    {
        for (int x = 0; x < Board.gridWidth; x++)
        {
            for (int y = 0; y < Board.gridHeight; y++)
            {
                if (Board.getTile(x, y) != null)
                {
                    grid[x][y] = 2;
                    continue;
                }
                if (Board.hasNeighbour(x, y))
                {
                    grid[x][y] = 1;
                    continue;
                }
                grid[x][y] = 0;
            }
        }
    }

    public final void resetGrid()
    {
        // clear the search grid, only the centre square stays playable
        for (int x = 0; x < Board.gridWidth; x++)
        {
            for (int y = 0; y < Board.gridHeight; y++)
            {
                grid[x][y] = 0;
            }
        }
        // Assumes the grid is at least 8 squares in each direction.
        grid[7][7] = 1;
    }

    /**
     * True when no square is positive. With the 0/1/2 encoding, that means no tile and no square
     * next to one.
     */
    public final boolean isGridEmpty()
    {
        for (int x = 0; x < Board.gridWidth; x++)
        {
            for (int y = 0; y < Board.gridHeight; ++y)
            {
                if (grid[x][y] > 0)
                {
                    return false;
                }
            }
        }
        return true;
    }

    public final void computeHorizontalReach(int reach)
    {

        for (int x = 0; x < Board.gridWidth; x++)
        {
            for (int y = 0; y < Board.gridHeight; y++)
            {
                if (Board.getTile(x, y) != null)
                {
                    grid[x][y] = (byte) (Board.getTile(x, y)).displayLetter ;
                } else
                {
                    grid[x][y] = -1;
                }
            }
        }

        for (int y = 0; y < Board.gridHeight; y++)
        {
            for (int x = 1; x < Board.gridWidth; x++)
            {
                // Only a letter whose left neighbour is still unmarked empty (-1) starts a run.
                // For example, a letter at x=5 with reach 3 and an empty row to its left marks x=4
                // as 1, x=3 as 2 and x=2 as 3.
                if (grid[x][y] <= 10 || grid[x - 1][y] >= 0)
                {
                    continue;
                }
                // mark free squares to the left with their distance from the letter
                for (int distance = 1; distance <= reach && x - distance >= 0 && (x - distance - 1 < 0 || grid[x - distance - 1][y] < 0); distance++)
                {
                    grid[x - distance][y] = (byte) distance;
                }

            }

        }
    }

    public final void computeVerticalReach(int reach)
    {
        for (int x = 0; x < Board.gridWidth; x++)
        {
            for (int y = 0; y < Board.gridHeight; y++)
            {
                if (Board.getTile(x, y) != null)
                {
                    grid[x][y] = (byte) (Board.getTile(x, y)).displayLetter;
                    continue;
                }
                grid[x][y] = -1;
            }
        }
        for (int x = 0; x < Board.gridWidth; x++)
        {
            for (int y = 1; y < Board.gridHeight; y++)
            {
                // Same as the horizontal pass: only a letter with an unmarked empty square above
                // starts a run, and the run stops before a square whose upper neighbour is not
                // empty.
                if (grid[x][y] <= 10 || grid[x][y - 1] >= 0)
                {
                    continue;
                }
                // mark free squares above with their distance from the letter
                for (int distance = 1; distance <= reach && y - distance >= 0 && (y - distance - 1 < 0 || grid[x][y - distance - 1] < 0); distance++)
                {
                    grid[x][y - distance] = (byte) distance;
                }
            }
        }
    }
    
    /**
     * Returns 0 without touching the board when any of the count squares is off the board or
     * occupied (2). It also returns 0 when the square just after the word (cellX+count) or just
     * before it (cellX-1) holds a tile. Otherwise it returns the trial score, with the tiles
     * already taken back.
     */
    private int tryPlaceAcross(int cellX, int cellY, Tile[] tiles, int count)
    {
    	if (cellX + count < Board.gridWidth && grid[cellX + count][cellY] == 2) return 0;
    	if (cellX - 1 >= 0 && grid[cellX - 1][cellY] == 2) return 0;
    	
    	for (int i = 0; i < count; i++)
    	{
    		if (cellX + i < 0 || cellX + i >= Board.gridWidth || grid[cellX + i][cellY] == 2) return 0;
    	}
        
        // all checks done, try it
    	for (int i = 0; i < count; i++)
    	{
    		Board.placeTile(tiles[i], cellX + i, cellY);
    	} 
    	
        int score = Board.calculateScore();
        returnTilesToRack();
        return score;
    }
    
    
    /**
     * Each row is tried at every start between its first and last square marked 1. Only scores
     * above the current best are stored.
     */
    public final void findAcrossWords(Tile[] tiles, int count)
    {
        
        for (int cellY = 0; cellY < Board.gridHeight; cellY++)
        {
        	int minX = -1, maxX = -1, score = 0;
        	for (int cellX = 0; cellX < Board.gridWidth; cellX++) {
        		if (grid[cellX][cellY] == 1) {
        			maxX = cellX;
        			if (minX < 0) minX = cellX;
        		}
        	}
        	if (minX < 0 || maxX < minX) continue; // no free squares in this row

        	// we have a range of free squares, let's find whether we can place a word into them
        	for (int cellX = minX; cellX <= maxX; cellX++) {
        		if ((score = tryPlaceAcross(cellX, cellY, tiles, count)) > 0)
        		{
        			if (score > placement.points) {
        				placement.set(tiles, count, cellX, cellY, score, true);
        			}
        		}
        		
        	}
        }
    }
    
    /**
     * Same as findAcrossWords, but the blank at emptyTileIndex is played as emptyTileChar.
     */
    public final void findAcrossWordsWithBlank(Tile[] tiles, int count, int emptyTileIndex, char emptyTileChar)
    {
        
        for (int cellY = 0; cellY < Board.gridHeight; cellY++)
        {
        	int minX = -1, maxX = -1, score = 0;
        	for (int cellX = 0; cellX < Board.gridWidth; cellX++) {
        		if (grid[cellX][cellY] == 1) {
        			maxX = cellX;
        			if (minX < 0) minX = cellX;
        		}
        	}
        	if (minX < 0 || maxX < minX) continue; // no free squares in this row

        	// we have a range of free squares, let's find whether we can place a word into them
        	for (int cellX = minX; cellX <= maxX; cellX++) {
        		// Must be set before every try, because the previous try's returnTilesToRack went
        		// through addTile and reset displayLetter to the tile's own letter.
        		tiles[emptyTileIndex].displayLetter = emptyTileChar;

        		if ((score = tryPlaceAcross(cellX, cellY, tiles, count)) > 0)
        		{
        			if (score > placement.points) {
                        // tryPlaceAcross has just reset displayLetter again; Placement.set reads
                        // it to record blankLetter.
                        tiles[emptyTileIndex].displayLetter = emptyTileChar;
        				placement.set(tiles, count, cellX, cellY, score, true);
        			}
        		}
        	}
        }
    }

    /**
     * Vertical twin of tryPlaceAcross, checking cellY+count below and cellY-1 above.
     */
    private int tryPlaceDown(int cellX, int cellY, Tile[] tiles, int count)
    {
    	if (cellY + count < Board.gridHeight && grid[cellX][cellY + count] == 2) return 0;
    	if (cellY - 1 >= 0 && grid[cellX][cellY - 1] == 2) return 0;
    	
    	for (int i = 0; i < count; i++)
    	{
    		if (cellY + i < 0 || cellY + i >= Board.gridHeight || grid[cellX][cellY + i] == 2) return 0;
    	}
        
        // all checks done, try it
    	for (int i = 0; i < count; i++)
    	{
    		Board.placeTile(tiles[i], cellX, cellY + i);
    	} 
    	
        int score = Board.calculateScore();
        returnTilesToRack();
        return score;
    }
    

	/**
	 * Each column is tried at every start between its first and last square marked 1, keeping only
	 * strictly better scores.
	 */
	public final void findDownWords(Tile[] tiles, int count)
    {
        for (int cellX = 0; cellX < Board.gridWidth; cellX++)
        {
        	int minY = -1, maxY = -1, score = 0;
        	// locate max and min value of free square's y in this column
        	for (int cellY = 0; cellY < Board.gridHeight; cellY++) {
        		if (grid[cellX][cellY] == 1) {
        			maxY = cellY;
        			if (minY < 0) minY = cellY;
        		}
        	}
        	if (minY < 0 || maxY < minY) continue; // no free squares in this column

        	// we have a range of free squares, let's find whether we can place a word into them
        	for (int cellY = minY; cellY <= maxY; cellY++) {
        		if ((score = tryPlaceDown(cellX, cellY, tiles, count)) > 0)
        		{
        			if (score > placement.points) {
        				placement.set(tiles, count, cellX, cellY, score, false);
        			}
        		}
        		
        	}
        }
    }
    
    public final void findDownWordsWithBlank(Tile[] tiles, int count, int emptyTileIndex, char emptyTileChar)
    {
        for (int cellX = 0; cellX < Board.gridWidth; cellX++)
        {
        	int minY = -1, maxY = -1, score = 0;
        	// locate max and min values of free square's y in this column
        	for (int cellY = 0; cellY < Board.gridHeight; cellY++) {
        		if (grid[cellX][cellY] == 1) {
        			maxY = cellY;
        			if (minY < 0) minY = cellY;
        		}
        	}
        	if (minY < 0 || maxY < minY) continue; // no free squares in this column

        	// let's start with a position with smallest free square's Y value, and slowly progress down
        	for (int cellY = minY; cellY <= maxY; cellY++) {
        		// Re-set before each try, since the previous try's returnTilesToRack cleared the
        		// chosen blank letter.
        		tiles[emptyTileIndex].displayLetter = emptyTileChar;

        		if ((score = tryPlaceDown(cellX, cellY, tiles, count)) > 0)
        		{
        			if (score > placement.points) {
                        // Re-set after tryPlaceDown reset it, so Placement.set records the chosen
                        // blank letter.
                        tiles[emptyTileIndex].displayLetter = emptyTileChar;
        				placement.set(tiles, count, cellX, cellY, score, false);
        			}
        		}
        	}
        }
    }
}
