/*
 * Holds one player's plates in a Vector and moves them between this rack and the shared Board. A
 * plate in the rack has slot 1000 plus its index; a press sets slot -1 and pendingPlate, and a
 * release either places it on an empty cell or restores the slot. submitWord and finishTurn drop
 * placed plates and refill to seven from the board's pool. The rest is a move search. refreshGrid
 * or a compute*Reach method fills the private grid; the scan and place methods then put candidate
 * plates on the Board, score them and record improvements in scorer. returnPlatesToRack undoes
 * each trial, so the fill must run before the scan or place method that reads it.
 */
package dormerix.tiles;

import java.util.Vector;

import dormerix.core.Screen;
import dormerix.core.Utils;
import dormerix.view.Viewport;

public final class PlateRack
{
	public boolean canPlace = false;
	public boolean refillEnabled = true;
	/**
	 * Starting balance; addCoins keeps it at zero or above.
	 */
	int coins = 1000;
	
	int maxPlates;
	Vector plates;
	
	/**
	 * The plate currently lifted by a press, or null; onTouchRelease consumes it.
	 */
	Plate pendingPlate = null;
	Scorer scorer = new Scorer();
	int score = 0;
	/**
	 * Indexed [x][y]. Its meaning depends on the last fill. After refreshGrid it holds 2 for
	 * occupied, 1 for playable and 0 otherwise. After a compute*Reach method it holds a plate's
	 * face code for occupied cells, -1 for empty ones and a reach count for empty cells before a
	 * plate.
	 */
	private byte [][] grid = new byte [Board.width][Board.height];
	
	public final int getScore()
	{
		return score;
	}
	public final int getPlateCount(){ return plates.size(); }
	
	public final int countPlayable()
	{
		int result = 0;
		for (int i = 0; i < plates.size(); i++)
			{
				Plate plate = (Plate)plates.elementAt(i);
				if (plate != null && plate.isInRack()) result++; 
			}
		return result;
	}
	
	public final int getMaxPlates(){ return maxPlates; }
	public final Plate getPlate(int i){ return (Plate)plates.elementAt(i); }
	public final void removePlateAt(int index){ plates.removeElementAt(index); }
	private void removePlate(Plate plate){ plates.removeElement(plate); }
	private int indexOfPlate(Plate plate)
	{
		for (int i = 0; i < plates.size(); i++)
			if (plates.elementAt(i) == plate) return i;
		return -1;
	}
	/**
	 * A plate already in the Vector is only re-slotted, and its face is reset to its letter; this
	 * is the path returnPlatesToRack takes for plates still listed here.
	 */
	public final void addPlate(Plate plate)
	{
		if (indexOfPlate(plate) >= 0)
		{
			// If the plate is already in the rack, just reset its slot and face
			plate.slot = 1000 + indexOfPlate(plate);
			plate.face = plate.letter;
			return;
		}
		// The size before the append equals the new plate's index; with 3 plates held, the new one
		// gets slot 1003.
		plate.slot = 1000 + plates.size();
		plate.face = plate.letter;
		plate.owner = this;		
		plates.addElement(plate);
		if (plates.size() > 7) System.out.println("ERROR: PLAYER HAS " + plates.size() + " PLATES");
	}
	/**
	 * Draws one plate per free position while the pool lasts; with 4 plates held it draws at most
	 * 3.
	 */
	public final void fillRack()
	{
		for (int i = plates.size(); i < 7; i++)
			if (Board.remainingPlates() > 0) addPlate(Board.drawPlate());
	}
	private void selectPlate(Plate plate)
	{
		plate.slot = -1;
		pendingPlate = plate;
	}
	public final void releaseSelection()
	{
		for (int i = 0; i < plates.size(); i++)
		{
			Plate plate;
			if ((plate = this.getPlate(i)).slot == -1)
			{
				plate.slot = i + 1000;
				pendingPlate = null;
			}
		}
	}
	
	/**
	 * Scans the whole board, lifting every plate this rack owns back into the rack. The search
	 * methods rely on this to undo each trial placement.
	 */
	public final void returnPlatesToRack()
	{
		for (int x = 0; x < Board.width; x++)
			for (int y = 0; y < Board.height; y++)
			{
				Plate plate;
				if ((plate = Board.getPlate(x, y)) != null && plate.owner == this)
				{
					Board.removePlate(x, y);
					addPlate(plate);
				}
			}
		Game.refresh();
	}

	/**
	 * Only runs with at least seven plates in the rack, since indexes 0 to 6 are picked at random.
	 * A pair may pick the same plate, making that swap a no-op. Owner and slot travel with the
	 * swapped contents while the Vector order stays fixed.
	 */
	public final void shufflePlates()
	{
		if (this.countPlayable() < 7) return;
		for (int i = 0; i < 7; i++)
		{
			Plate p1 = (Plate)plates.elementAt(Utils.randomInt(7));
			Plate p2 = (Plate)plates.elementAt(Utils.randomInt(7));
			
			char letter = p1.letter; p1.letter = p2.letter; p2.letter = letter;
			char face = p1.face; p1.face = p2.face; p2.face = face;
			int value = p1.value; p1.value = p2.value; p2.value = value;
			int slot = p1.slot; p1.slot = p2.slot; p2.slot = slot;
			PlateRack owner = p1.owner; p1.owner = p2.owner; p2.owner = owner;
		}
	}
	
	public final int submitWord()
	{
		// Returns 1 for a pass when nothing was placed and counts it in Game.passCount; any
		// placement resets that count.
		if (Board.placedCount() == 0) { Game.passCount++; return 1; } else Game.passCount = 0;
		int result = Board.checkWord((Vector)null);
		if (result > 0)
		{
			// Walks downward so removing an element does not shift plates still to be checked.
			for (int i = this.getPlateCount() - 1; i >= 0; i--)
			{
				Plate plate;
				if ((plate = this.getPlate(i)).isPlaced())
					this.removePlate(plate);
			}
			this.fillRack();
			return 2;
		}
		else
		{
			System.out.println("Unknown word: " + Board.currentWord);
			// Non-positive checkWord results are passed back unchanged, and the plates stay on the
			// board.
			return result;
		}
	}

	/**
	 * Unlike submitWord, this ends the turn without checking a word and always returns 2.
	 */
	public final int finishTurn()
	{
		Board.endTurn();
		for (int i = this.getPlateCount() - 1; i >= 0; i--)
		{
			Plate plate;
			if ((plate = this.getPlate(i)).isPlaced())
				this.removePlate(plate);
		}
		this.fillRack();
		return 2;
	}

	public final void addCoins(int amount)
	{
		coins += amount;
		if (coins < 0) coins = 0;
	}

	public final int getCoins()
	{
		return coins;
	}

	/**
	 * At 320x240 every index gets -43 and getPlateY varies instead, so the rack is laid out as a
	 * column there. Elsewhere the x is 48 + 64 * index; index 2 gives 176.
	 */
	public static float getPlateX(int index)
	{
		if (Screen.width == 320 && Screen.height == 240) return -43;
		return 30 + (index << 6) + 18;
	}
   
	public static float getPlateY(int index)
	{
		if (Screen.width == 320 && Screen.height == 240) return 30 + (index << 6) + 178;
	      // A third of a cell below the last board row; the 176-wide and 360x640 layouts use a
	      // different gap instead of 35.
	      int boardBottom = (int)(Board.top + Board.height * Board.cellSize + Board.cellSize/3.0f);
	      int y = boardBottom + 30 + 5;
	      if (Screen.width == 176) y = boardBottom + 15;
	      else if (Screen.width == 360 && Screen.height == 640) y = boardBottom + 60 + 5;
	      return y;
	}

	public final void onTouchPress(int touchX, int touchY)
	{
		System.out.println("OnTouchPress...");
		Plate lastRemovedTile = null;
		int gridPos;
		// Board.cellAt gets raw screen coordinates and returns x + y * width. A hit on this rack's
		// own plate lifts it back off the board, so it can be dragged again.
		if ((gridPos = Board.cellAt(touchX, touchY)) >= 0)
		{
			int gridX, gridY;
			gridX = gridPos % Board.width;
			gridY = gridPos / Board.width;
			if ((lastRemovedTile = Board.getPlate(gridX, gridY)) != null && lastRemovedTile.owner == this)
			{
				Board.removePlate(gridX, gridY);
				selectPlate(lastRemovedTile);
				return;
			}
		}

		for (int i = 0; i < this.getPlateCount(); i++)
		{
			Plate plate;
			if ((plate = this.getPlate(i)).isInRack())
			{
				// Rack hit tests use layout coordinates. With scale 2 and offsetX 10, a touch at x
				// 106 maps to (106 - 10) / 2 = 48, which is plate 0's centre.
				float invCurScale = 1f * Viewport.scale;
			      float x = (touchX - Viewport.offsetX) / invCurScale;
			      float y = (touchY - Viewport.offsetY) / invCurScale;

				float plateX = getPlateX(i);
				float plateY = getPlateY(i);
				//If touched...
				boolean touched = ((x >= plateX - 30f && x <= plateX + 30f && y >= plateY - 30f && y <= plateY + 30f));
				if (touched)
				{
					selectPlate(plate);
					return;
				}
			}
		}
	}
	
	public final void onTouchRelease(int touchX, int touchY)
	{
		System.out.println("OnTouchRelease...");
		// Cleared on every release, so it only names a '-' plate placed by this release.
		Game.pendingBlank = null;
		if (pendingPlate != null)
		{
			boolean tilePlaced = false;
			int gridPos;

			// Try to place the tile
			System.out.println(".............");
			if ((gridPos = Board.cellAt(touchX, touchY)) >= 0)
			{
				//We have the plate and its in the board
				int gridX, gridY;
				gridX = gridPos % Board.width;
				gridY = gridPos / Board.width;
				System.out.println("GridX = " + gridX + "   GridY = " + gridY);
				if (Board.getPlate(gridX, gridY) == null)
				{
					System.out.println("GridX = " + gridX + "   GridY = " + gridY + " = NULL");
					// The plate is only placed on an empty cell. Otherwise, or off the board,
					// releaseSelection returns it to its slot.
					Board.placePlate(pendingPlate, gridX, gridY);
					//Remember a placed blank plate (DASH)
					if (pendingPlate.letter == '-') Game.pendingBlank = pendingPlate;
					pendingPlate = null;
					tilePlaced = true;
				}
			}
			
			// If the plate wasn't placed in the appropiate location, return it to its location
			if (!tilePlaced) this.releaseSelection();
		}
		Game.refresh();
	}
	   
	//Tries rack plates in the gaps of runs of the given length and records the best scoring placement
	final void scanVerticalRuns(int runLength)
	{
		// Needs grid from computeVerticalReach. A cell whose reach equals runLength starts a
		// window, and the window start is slid up to runLength cells further along the first
		// index.
		for (int y = 0; y < Board.height; y++)
			for (int x = 0; x < Board.width; x++)
				//If we found a run with required length
				if (grid[x][y] == runLength)	
					for (int offset = 0; offset <= runLength; offset++)//Slide the word over
					{
						// The walk collects the first len empty cells (<10, including -1) into
						// _slots and stops at the next empty one. Plates met on the way go into
						// Board.wordPlates. Example: empty, occupied, empty with len 2 gives slots
						// {0, 2} and xLim 3.
						int len = runLength, startX = x + offset, xLim = 0, i = 0;
						char[] _word = new char[15];
						int[] _slots = new int[len];
						char[] _runPlates = new char[15];
						String runWord = new String("");
						for (int w = 0; startX + w < Board.width; w++)
							if (grid[startX + w][y] < 10)//10+ means occupied
							{
								if (i >= len) break;
								_word[w] = 0; xLim++;
								_slots[i] = w; i++;
							}
							else { _word[w] = (char)grid[startX + w][y]; xLim++; Board.wordPlates[w] = Board.getPlate(startX + w, y); }
						if (i < len || xLim > Rules.maxWordLength) continue;//Verify word is not too short/long
						{
							i = 0;
							// The candidates are the letters of the first seven rack plates; i
							// becomes how many there are.
							for (int k = 0; k < 7; k++)
							{
								if (this.plates.size() <= k) break;
								_runPlates[k] = this.getPlate(k).letter;
								i++;
							}
							if (i < len) continue;
							
							// Each permutation p gives len rack indexes, one for each empty slot,
							// in order.
							int comboCount = dormerix.board.Rack.permutationCount(i, len);
							//For all combinations
							for (int p = 0; p < comboCount; p++)
							{
								char[] combo = dormerix.board.Rack.permutation(i, len, p);
								//Make the run by combining letters
								for (int w = 0; w < len; w++) _word[_slots[w]] = _runPlates[combo[w]];
								// The trial places the whole window, scores it with wordLength
								// xLim, records it only if it beats scorer.bestScore, and then
								// lifts this rack's plates off again.
								Rules.reset();
								//Swap plates on empty slots
								for (int w = 0; w < len; w++) Board.wordPlates[_slots[w]] = this.getPlate(combo[w]);
								//Temporarily place word on board
								for (int w = 0; w < xLim; w++) Board.placePlate(Board.wordPlates[w], startX + w, y);
								Board.wordLength = xLim;
								//Score temporary run
								int bestScore = Board.scoreWord();
								if (bestScore > 0)
									if (bestScore > scorer.bestScore)
									{
										scorer.record(Board.wordPlates, Board.wordLength, startX, y, bestScore, true);									
									}
								returnPlatesToRack();
							}
						} 
					}
	}
	
	/**
	 * Same search as scanVerticalRuns along the second index; it needs computeHorizontalReach and
	 * records with the flag false.
	 */
	final void scanHorizontalRuns(int runLength)
	{
		for (int x = 0; x < Board.width; x++)
			for (int y = 0; y < Board.height; y++)
				//If we found a run with required length
				if (grid[x][y] == runLength)
					for (int offset = 0; offset <= runLength; offset++)//Slide the word over
					{
						int len = runLength, startY = y + offset, yLim = 0, i = 0;
						char[] _word = new char[15];
						int[] _slots = new int[len];
						char[] _runPlates = new char[15];
						String runWord = new String("");
						for (int w = 0; startY + w < Board.height; w++)
							if (grid[x][startY + w] < 10)//10+ means occupied
							{
								if (i >= len) break;
								_word[w] = 0; yLim++;
								_slots[i] = w; i++;
							}
							else { _word[w] = (char)grid[x][startY + w]; yLim++; Board.wordPlates[w] = Board.getPlate(x, startY + w); }
						if (i < len || yLim > Rules.maxWordLength) continue;//Verify word is not too short/long
						{
							i = 0;
							for (int k = 0; k < 7; k++)
							{
								if (this.plates.size() <= k) break;
								_runPlates[k] = this.getPlate(k).letter;
								i++;
							}
							if (i < len) continue;
							int comboCount = dormerix.board.Rack.permutationCount(i, len);
							//For all combinations
							for (int p = 0; p < comboCount; p++)
							{
								char[] combo = dormerix.board.Rack.permutation(i, len, p);
								//Make the run by combining letters
								for (int w = 0; w < len; w++) _word[_slots[w]] = _runPlates[combo[w]];
								Rules.reset();
								//Swap plates on empty slots
								for (int w = 0; w < len; w++) Board.wordPlates[_slots[w]] = this.getPlate(combo[w]);
								//Temporarily place word on board
								for (int w = 0; w < yLim; w++) Board.placePlate(Board.wordPlates[w], x, startY + w);
								Board.wordLength = yLim;
								//Score temporary run
								int bestScore = Board.scoreWord();
								if (bestScore > 0)
									if (bestScore > scorer.bestScore)
									{
										scorer.record(Board.wordPlates, Board.wordLength, x, startY, bestScore, false);
									}
								returnPlatesToRack();
							}
							
						}
					}
	}
	/**
	 * Writes the 2, 1 or 0 codes that tryDropColumn and tryDropRow and the place methods test.
	 */
	public final void refreshGrid()
	{
		for (int gridX = 0; gridX < Board.width; gridX++)
			for (int gridY = 0; gridY < Board.height; gridY++)
				if (Board.getPlate(gridX, gridY) != null) grid[gridX][gridY] = 2;
				else if (Board.isPlayable(gridX, gridY)) grid[gridX][gridY] = 1;
				else grid[gridX][gridY] = 0;
	}
	
	public final void clearGrid()
	{
		for (int gridX = 0; gridX < Board.width; gridX++)
			for (int gridY = 0; gridY < Board.height; gridY++)
				grid[gridX][gridY] = 0;
		//Set center as valid
		grid[7][7] = 1;
	}
	/**
	 * True only if no cell is positive. After clearGrid it is false because of the centre cell.
	 */
	public final boolean isGridEmpty()
	{
		for (int gridX = 0; gridX < Board.width; gridX++)
			for (int gridY = 0; gridY < Board.height; gridY++)
				if (grid[gridX][gridY] > 0) return false;
		return true;
	}
	/**
	 * Empty cells become -1 and occupied cells their face code. Each plate whose lower-index
	 * neighbour along the first index is empty then marks up to maxTiles cells before it with 1,
	 * 2, 3... For a plate at x 5 with a plate at x 1 and maxTiles 3, x 4 gets 1 and x 3 gets 2. x
	 * 2 stays -1, because the cell beyond it is occupied.
	 */
	public final void computeVerticalReach(int maxTiles)
	{
		int gridX, gridY;
		//Initialize the grid based on the board state and current tile position
		for (gridX = 0; gridX < Board.width; gridX++)
			for (gridY = 0; gridY < Board.height; gridY++)
				if (Board.getPlate(gridX, gridY) != null)
					grid[gridX][gridY] = (byte)(Board.getPlate(gridX, gridY).face);
				else grid[gridX][gridY] = -1;

		//Push vertically
		for (gridY = 0; gridY < Board.height; gridY++)
			for (gridX = 1; gridX < Board.width; gridX++)
				if (grid[gridX][gridY] > 10 && grid[gridX - 1][gridY] < 0)
					for (int reach = 1; reach <= maxTiles && gridX - reach >= 0; reach++)
					{
						if (gridX - reach - 1 >= 0 && grid[gridX - reach - 1][gridY] >= 0) break;
						grid[gridX - reach][gridY] = (byte)reach;
					}
	}
	
	/**
	 * Same as computeVerticalReach but counting back along the second index.
	 */
	public final void computeHorizontalReach(int maxTiles)
	{
		int gridX, gridY;
		//Initialize the grid based on the board state and current tile position
		for (gridX = 0; gridX < Board.width; gridX++)
			for (gridY = 0; gridY < Board.height; gridY++)
				if (Board.getPlate(gridX, gridY) != null)
					grid[gridX][gridY] = (byte)(Board.getPlate(gridX, gridY).face);
				else grid[gridX][gridY] = -1;

		//Push horizontally
		for (gridX = 0; gridX < Board.width; gridX++)
			for (gridY = 1; gridY < Board.height; gridY++)
				if (grid[gridX][gridY] > 10 && grid[gridX][gridY - 1] < 0)
					for (int reach = 1; reach <= maxTiles && gridY - reach >= 0; reach++)
					{
						if (gridY - reach - 1 >= 0 && grid[gridX][gridY - reach - 1] >= 0) break;
					   grid[gridX][gridY - reach] = (byte)reach;
					}
	}
	   
	/**
	 * Returns 0 without touching the board when the cells just before or after the run hold 2. It
	 * also returns 0 when a run cell is off the board or holds 2. Otherwise it places
	 * initialTiles[0..yLim) along the first index, scores them and undoes the placement.
	 */
	private int tryDropColumn(int gridX, int gridY, Plate[] initialTiles, int yLim)
	{
		// Can't place there if a board tile follows the run
		if (gridX + yLim < Board.width && grid[gridX + yLim][gridY] == 2) return 0;
		// Can't place there if a board tile precedes the run
		if (gridX - 1 >= 0 && grid[gridX - 1][gridY] == 2) return 0;
		
		// Can't place there if any of the word planned cells is occupied,
		// or if we would be placing a tile off board bounds
		for (int i = 0; i < yLim; i++)
			if (gridX + i < 0 || gridX + i >= Board.width
				|| grid[gridX + i][gridY] == 2) return 0;
		
		for (int i = 0; i < yLim; i++)
			Board.placePlate(initialTiles[i], gridX + i, gridY);
		int bestScore = Board.scoreWord();
		returnPlatesToRack();
		return bestScore;
	}
	
	/**
	 * Reads refreshGrid codes. For each second-index line, it tries every start between the first
	 * and last playable cell (1) along the first index and records any score above
	 * scorer.bestScore.
	 */
	public final void placeVertical(Plate[] initialTiles, int yLim)
	{
		//GET THE POINT WHERE IT INTERSECTS WITH AN ELEMENT IN THE BOARD
		for (int gridX = 0; gridX < Board.height; gridX++)
		{
			int boardTilesStart = -1, boardTilesEnd = -1;
			for (int gridY = 0; gridY < Board.width; gridY++)
				if (grid[gridY][gridX] == 1)
				{
					boardTilesEnd = gridY;
					if (boardTilesStart < 0) boardTilesStart = gridY;
				}
			if (boardTilesStart < 0 || boardTilesEnd < boardTilesStart) continue;
			for (int gridY = boardTilesStart; gridY <= boardTilesEnd; gridY++)
				{
					int bestScore;
					if ((bestScore = tryDropColumn(gridY, gridX, initialTiles, yLim)) > 0)
					{
						if (bestScore > scorer.bestScore)
						{
							scorer.record(initialTiles, yLim, gridY, gridX, bestScore, true);
						}
					}
				}
		}
	}

	public final void placeVerticalAt(Plate[] initialTiles, int runLength, int slot, char letter)
	{
		//GET THE POINT WHERE IT INTERSECTS WITH AN ELEMENT IN THE BOARD
		for (int gridX = 0; gridX < Board.height; gridX++)
		{
			int boardTilesStart = -1, boardTilesEnd = -1;
			for (int gridY = 0; gridY < Board.width; gridY++)
				if (grid[gridY][gridX] == 1)
				{
					boardTilesEnd = gridY;
					if (boardTilesStart < 0) boardTilesStart = gridY;
				}
			if (boardTilesStart < 0 || boardTilesEnd < boardTilesStart) continue;
			for (int gridY = boardTilesStart; gridY <= boardTilesEnd; gridY++)
				{
					int bestScore;
					// Gives the plate at slot the requested face before each trial, so both the
					// score and the recorded placement use that face.
					initialTiles[slot].face = letter;
					if ((bestScore = tryDropColumn(gridY, gridX, initialTiles, runLength)) > 0)
					{
						if (bestScore > scorer.bestScore)
						{
							initialTiles[slot].face = letter;
							scorer.record(initialTiles, runLength, gridY, gridX, bestScore, true);
						}
					}
				}
		}
	}

	/**
	 * Mirror of tryDropColumn along the second index, with the same 0 result for a rejected run.
	 */
	private int tryDropRow(int gridX, int gridY, Plate[] initialTiles, int xLim)
	{
		// Can't place there if a board tile follows the run
		if (gridY + xLim < Board.height && grid[gridX][gridY + xLim] == 2) return 0;
		// Can't place there if a board tile precedes the run
		if (gridY - 1 >= 0 && grid[gridX][gridY - 1] == 2) return 0;
		
		// Can't place there if any of the word planned cells is occupied,
		// or if we would be placing a tile off board bounds
		for (int i = 0; i < xLim; i++)
			if (gridY + i < 0 || gridY + i >= Board.height
				|| grid[gridX][gridY + i] == 2) return 0;
		
		for (int i = 0; i < xLim; i++)
			Board.placePlate(initialTiles[i], gridX, gridY + i);
		int bestScore = Board.scoreWord();
		returnPlatesToRack();
		return bestScore;
	}
	
	/**
	 * Mirror of placeVertical: starts between the first and last playable cell along the second
	 * index, recorded with the flag false.
	 */
	public final void placeHorizontal(Plate[] initialTiles, int xLim)
	{
		for (int gridY = 0; gridY < Board.width; gridY++)
		{
			int boardTilesStart = -1, boardTilesEnd = -1;
			for (int gridX = 0; gridX < Board.height; gridX++)
				if (grid[gridY][gridX] == 1)
				{
					boardTilesEnd = gridX;
					if (boardTilesStart < 0) boardTilesStart = gridX;
				}
			if (boardTilesStart < 0 || boardTilesEnd < boardTilesStart) continue;
			//GET THE POINT WHERE IT INTERSECTS WITH AN ELEMENT IN THE BOARD
			for (int gridX = boardTilesStart; gridX <= boardTilesEnd; gridX++)
			{
				int bestScore;
				if ((bestScore = tryDropRow(gridY, gridX, initialTiles, xLim)) > 0)
					if (bestScore > scorer.bestScore)
					{
						scorer.record(initialTiles, xLim, gridY, gridX, bestScore, false);
					}
			}
		}
	}
	   
	/**
	 * Mirror of placeVerticalAt along the second index; the face of the plate at slot is set
	 * before each trial.
	 */
	public final void placeHorizontalAt(Plate[] initialTiles, int runLength, int slot, char letter)
	{
		for (int gridY = 0; gridY < Board.width; gridY++)
		{
			int boardTilesStart = -1, boardTilesEnd = -1;
			for (int gridX = 0; gridX < Board.height; gridX++)
				if (grid[gridY][gridX] == 1)
				{
					boardTilesEnd = gridX;
					if (boardTilesStart < 0) boardTilesStart = gridX;
				}
			if (boardTilesStart < 0 || boardTilesEnd < boardTilesStart) continue;
			//GET THE POINT WHERE IT INTERSECTS WITH AN ELEMENT IN THE BOARD
			for (int gridX = boardTilesStart; gridX <= boardTilesEnd; gridX++)
			{
				int bestScore;
				initialTiles[slot].face = letter;
				if ((bestScore = tryDropRow(gridY, gridX, initialTiles, runLength)) > 0)
					if (bestScore > scorer.bestScore)
					{
						initialTiles[slot].face = letter;
						scorer.record(initialTiles, runLength, gridY, gridX, bestScore, false);
					}
			}
		}
	}
}
