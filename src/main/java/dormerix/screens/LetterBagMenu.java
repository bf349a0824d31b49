/*
 * Lets the current player choose rack tiles to exchange for new ones from the board's supply. The
 * upper row of buttons (IDs from 30) holds the chosen tiles and the lower row (IDs from 20) the
 * rack; taps or the fire key move tiles between them. A choice is recorded both in bagLetters and
 * by a tile code of 100000 or more, while 1000 plus the rack index means unchosen. refreshLetters
 * must run after each change to re-sync the buttons and bagSize. onConfirm swaps the marked tiles;
 * onBack resets every code.
 */
package dormerix.screens;

import java.util.Vector;

import dormerix.board.Board;
import dormerix.board.GameAssets;
import dormerix.board.GameController;
import dormerix.board.Tile;
import dormerix.game.GameManager;
import dormerix.graphics.Draw;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.system.Constants;
import dormerix.system.Screens;
import dormerix.ui.Button;
import dormerix.ui.Screen;
import dormerix.ui.GridCell;
import dormerix.ui.TextBox;

public final class LetterBagMenu extends PlainScreen
{
	/**
	 * Capacity of the exchange row: the smallest of the tiles left on the board, the rack size and
	 * 7.
	 */
	private int bagSlots = 0;
	/**
	 * Rack size when the screen opened; the rack buttons are made for exactly this many tiles.
	 */
	private int letterCount = 0;
	/**
	 * Copy of bagLetters.size() taken by refreshLetters, also used as the code offset when a tile
	 * is marked.
	 */
	private int bagSize = 0;
	private Vector bagLetters = new Vector();
	private Image2[] tileImages;
	/**
	 * 1 while the cursor is on the rack row and 0 on the exchange row; cursor indexes into that
	 * row.
	 */
	private int onPlayerSide = 1;
	private int cursor = 0;
	private TextBox caption;

	public LetterBagMenu()
	{
		showTitle = false;

		bagSlots = Board.remainingTiles();										// Tiles available!
		letterCount = GameController.players[GameController.currentPlayer].getTileCount();

		if (bagSlots > letterCount) bagSlots = letterCount;
		if (bagSlots > 7) bagSlots = 7;											// Not more than 7 tiles!
		
		tileImages = new Image2[2];
		tileImages[0] = ImageLoader.load("/gameplay/rectangle_big.png");
		tileImages[1] = ImageLoader.load("/gameplay/rectangle_big_s.png");

		int margin = GameManager.screenWidth / 40;
		caption = new TextBox(false, margin, GameManager.screenHeight / 4, GameManager.screenWidth - 2 * margin, 3 * GameManager.mainFont.getHeight());
		caption.setText(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_CHANGE_LETTER"));

		int tileWidth = tileImages[0].getWidth();
		int tileHeight = tileImages[0].getHeight();
		// Buttons are spaced 1.1 tile widths apart, or 1.4 on a 176-pixel-wide screen. Example:
		// tile width 30 gives step 33, so three slots span 2 * 33 + 30 = 96 and on a 240-wide
		// screen the row starts at x = 72.
		int step = tileWidth * 11 / 10;
		if (GameManager.screenWidth == 176) step = tileWidth * 14 / 10;
		int rowWidth = (bagSlots - 1) * step + tileWidth;
		int bx = (GameManager.screenWidth - rowWidth) / 2;
		int by = GameManager.screenHeight / 2;
		// On a landscape screen both rows move up to fit.
		if (GameManager.screenWidth > GameManager.screenHeight) by -= 1 * tileHeight;
		int bagID = 30;
		for (int z = 0; z < bagSlots; z++)
		{
			Button pb = new GridCell(bx + z * step, by, tileImages[0], tileImages[1], tileImages[0], bagID);
			pb.setLabel(GameManager.mainFont.mapText(""));
			this.addButton(pb);
			bagID++;
		}
		rowWidth = (letterCount - 1) * step + tileWidth;
		bx = (GameManager.screenWidth - rowWidth) / 2;
		by = GameManager.screenHeight / 2 + 3 * tileHeight;
		if (GameManager.screenWidth > GameManager.screenHeight) by -= 2 * tileHeight;
		int id = 20;
		for (int z = 0; z < letterCount; z++)
		{
			Button pb = new GridCell(bx + z * step, by, tileImages[0], tileImages[1], tileImages[0], id);
			String str = GameManager.mainFont.mapText("" + GameController.players[GameController.currentPlayer].getTile(z).letter);
			// Three letter codes are labelled with the two-letter strings CH, LL and RR instead of
			// a single character.
			if (GameController.players[GameController.currentPlayer].getTile(z).letter == '\24') str = GameManager.mainFont.mapText("CH");
			else if (GameController.players[GameController.currentPlayer].getTile(z).letter == '\25') str = GameManager.mainFont.mapText("LL");
			else if (GameController.players[GameController.currentPlayer].getTile(z).letter == '\26') str = GameManager.mainFont.mapText("RR");
			pb.setLabel(str);
			this.addButton(pb);
			id++;
		}
		
		bagSize = 0;
		
		onPlayerSide = 1;
		cursor = 0;
		highlightCursor();
		setIcons(Constants.okIcon, Constants.backIcon, Constants.okIconPressed, Constants.backIconPressed);
		
		refreshLetters();
	}

	private static void drawLetter(int l, int x, int y)
	{
		// tileLetters is indexed by the tile's score, not by its letter.
		Draw.drawImage(GameAssets.tileLetters[l], x, y, 40);	
	}
	
	private void refreshLetters()
	{
		// Every rack button is disabled and every exchange slot hidden first. Then unmarked rack
		// tiles are enabled and one slot is shown for each tile in bagLetters, so the buttons
		// match the current marks.
		for (int z = 0; z < letterCount; z++)
		{
			Button pb = getButton(z + 20);
			pb.setEnabled(false);
		}
		for (int z = 0; z < bagSlots; z++)
		{
			Button pb = getButton(z + 30);
			pb.setLabel("");
			pb.setVisible(false);
		}
		
		// First remove tiles...
		bagSize = 0;
		
		for (int a = 0; a < letterCount; a++)
		{
			Tile tile = GameController.players[GameController.currentPlayer].getTile(a);
			if (tile.code < 100000)
			{
				Button pb = getButton(a + 20);
				pb.setEnabled(true);
			}
		}
		for (int i = 0; i < bagLetters.size(); i++)
		{
			Tile tile = (Tile)bagLetters.elementAt(i);
			Button pb = getButton(i + 30);

			if (pb != null)
			{
				pb.setVisible(true);
				System.out.println("BagLetter (" + i + "): " + tile.letter);
				String str = GameManager.mainFont.mapText("" + tile.letter);
				if (tile.letter == '\24')
				{
					str = GameManager.mainFont.mapText("CH");
				}
				else if (tile.letter == '\25')
				{
					str = GameManager.mainFont.mapText("LL");
				}
				else if (tile.letter == '\26')
				{
					str = GameManager.mainFont.mapText("RR");
				}
				pb.setLabel(str);
			}
		}

		bagSize = bagLetters.size();			// Store to make solution easier...
		System.out.println("Update m_nCurrentBagSize = " + bagSize);
	}

	public final void addTime(int t)
	{
		paused += t;
	}
	
	public final void onShow()
	{
		// Draws the tileLetters image chosen by score over each unmarked rack tile and over each
		// filled exchange slot.
		for (int a = 0; a < letterCount; a++)
		{
			Tile tile = GameController.players[GameController.currentPlayer].getTile(a);
			if (tile.code < 100000)
			{
				Button cell = getButton(a + 20);
				drawLetter(tile.score, cell.getX(), cell.getY());
			}
		}
		for (int i = 0; i < bagLetters.size(); i++)
		{
			Tile tile = (Tile)bagLetters.elementAt(i);
			Button cell = getButton(i + 30);
			if (cell != null)
			{
				drawLetter(tile.score, cell.getX(), cell.getY());
			}
		}
	}
	
	public final void update()
	{
		caption.draw();
	}
	
	public final boolean onBack()
	{
		// No Changes...
		for (int i = 0; i < GameController.players[GameController.currentPlayer].getTileCount(); i++)
		{
			Tile tile = GameController.players[GameController.currentPlayer].getTile(i);
			tile.code = i + 1000;					// Here place back the tile!!!
		}
		Screen.setCurrent(GameController.stateMachine);
		return true;
	}

	public final boolean onConfirm()
	{
		Tile tTile, tmp[];
		int n, z, tmpSize = bagSize;

		System.out.println("BEFORE...");
		System.out.println("BagSize = " + Board.remainingTiles());
		System.out.println("PlayerSize = " + GameController.players[GameController.currentPlayer].getTileCount());
		System.out.println("To change... " + tmpSize);

		// Free selected Tiles to our bag
		tmp = new Tile[tmpSize];

		n = 0;
		// Marked tiles are removed walking from the end so that removeTileAt does not shift tiles
		// still to be checked.
		for(z = GameController.players[GameController.currentPlayer].getTileCount() - 1; z >= 0; z--)
		{
			tTile = GameController.players[GameController.currentPlayer].getTile(z);
			if(tTile.code >= 100000)
			{
				tmp[n] = tTile;
				n++;
				GameController.players[GameController.currentPlayer].removeTileAt(z);
			}
		}

		// Sort tiles...
		for(z = 0; z < GameController.players[GameController.currentPlayer].getTileCount(); z++)
		{
			tTile = GameController.players[GameController.currentPlayer].getTile(z);
			tTile.code = z + 1000;
		}

		// Get new ones...
		for(z = 0; z < tmpSize; z++)
		{
			// Get the letter from the bag!
			tTile = Board.drawTile();
			GameController.players[GameController.currentPlayer].addTile(tTile);
		}

		for(z = 0; z < n; z++)
		{
			Board.returnTile(tmp[z]);
		}
		System.out.println("AFTER...");
		System.out.println("BagSize = " + Board.remainingTiles());
		System.out.println("PlayerSize = " + GameController.players[GameController.currentPlayer].getTileCount());

		Screen.setCurrent(GameController.stateMachine);
		GameController.setState(2);
		return true;
	}
	
	public final boolean onSoftButton(int cellID, boolean pressed)
	{
		super.onSoftButton(cellID, pressed);
		if(pressed == false)
		{
			// IDs 20 to 27 are rack buttons and 30 onwards exchange slots; highlights are cleared
			// first.
			clearHighlights();
			// A rack tile is taken only while the bag has a free slot; presses are ignored.
			if((cellID >= 20) && (cellID <= 27))
			{
				// Put to bag if there is a free space available.
				if (bagLetters.size() < bagSlots)
				{
				    Tile tile = GameController.players[GameController.currentPlayer].getTile(cellID - 20);
				    // The code, 100000 plus the current bag size, flags the tile as chosen, and
				    // refreshLetters then disables its rack button.
				    tile.code = 100000 + bagSize;			// Store and mark it for our bag!
				    bagLetters.addElement(tile);
				    refreshLetters();
				    return true;
				}
			}
			else if (cellID >= 30)
			{
				returnLetter(cellID - 30);
				refreshLetters();
				return true;
			}
		}
		return false;
	}

	// ReturnLetter from LetterBag to Player
	private void returnLetter(int id)
	{
    	// The tile is matched by identity among the marked rack tiles and its code restored to
    	// 1000 plus its rack index; if no match is found, bagLetters is left unchanged.
    	Tile tile = (Tile)bagLetters.elementAt(id);
		for (int i = 0; i < letterCount; i++)
		{
	    	Tile t = GameController.players[GameController.currentPlayer].getTile(i);
	    	if (t.code >= 100000)
	    	{
	        	if (t == tile)
	        	{
		    		bagLetters.removeElementAt(id);
	 		        t.code = i + 1000;
	     	        return;
	        	}
	    	}
		}
    }

	/**
	 * Keyboard navigation on the rack stops only on tiles where isInRack is true; this counts
	 * them.
	 */
	private static int countAvailable()
	{
		int count = 0;
		for (int i = 0; i < GameController.players[GameController.currentPlayer].getTileCount(); i++)
		{
			Tile tTile = GameController.players[GameController.currentPlayer].getTile(i);
			if (tTile.isInRack()) count++;
		}
		return count;
	}
	
	/**
	 * Both searches include pos itself and return -1 when nothing is found; findPrevAvailable(-1)
	 * returns -1 at once, which stops moveLeft at the first tile.
	 */
	private static int findNextAvailable(int pos)
	{
		// Get the next available position...
		int i = pos;
		while (i < GameController.players[GameController.currentPlayer].getTileCount())
		{
			Tile tTile = GameController.players[GameController.currentPlayer].getTile(i);
			if (tTile.isInRack()) return i;
			i++;
		}
		return -1;
	}

	private static int findPrevAvailable(int pos)
	{
		// Get the previous available position...
		int i = pos;
		while (i >= 0)
		{
			Tile tTile = GameController.players[GameController.currentPlayer].getTile(i);
			if (tTile.isInRack()) return i;
			i--;
		}
		return -1;
	}
	
	public final boolean moveUp()
	{
    	// Up and down both only switch rows: to slot 0 of the exchange row if it holds tiles, or
    	// to the first available rack tile if there is one.
    	if (onPlayerSide == 1)
    	{
    		if (bagLetters.size() > 0)
        	{
        		onPlayerSide = 0;
        		cursor = 0;
            	highlightCursor();
            	return true;
        	}
    	}
    	else          // LetterBag
    	{
    		int count = countAvailable();
    		if (count > 0)
        	{
        		onPlayerSide = 1;
        		cursor = findNextAvailable(0);
            	highlightCursor();
            	return true;
        	}
    	}
    	return false;
	}
	
	public final boolean moveDown()
	{
    	if (onPlayerSide == 1)
    	{
    		if (bagLetters.size() > 0)
        	{
        		onPlayerSide = 0;
        		cursor = 0;
            	highlightCursor();
            	return true;
        	}
    	}
    	else          // LetterBag
    	{
    		int count = countAvailable();
    		if (count > 0)
        	{
        		onPlayerSide = 1;
        		cursor = findNextAvailable(0);
            	highlightCursor();
            	return true;
        	}
    	}
    	return false;
	}
	
	public final boolean moveLeft()
	{
		// On the exchange row the cursor moves one slot within 0 to size - 1; on the rack it jumps
		// over tiles that are not available.
		if (onPlayerSide == 0)
		{
			if (cursor > 0)
			{
				cursor--;
				highlightCursor();
				return true;
			}
		}
		else
		{
			int nxt = findPrevAvailable(cursor - 1);
			if (nxt >= 0)
			{
				cursor = nxt;
				highlightCursor();
				return true;
			}
		}
		return false;
	}
	
	public final boolean moveRight()
	{
		if (onPlayerSide == 0)
		{
			if (cursor < bagLetters.size() - 1)
			{
				cursor++;
				highlightCursor();
				return true;
			}
		}
		else
		{
			int nxt = findNextAvailable(cursor + 1);
			if (nxt >= 0)
			{
				cursor = nxt;
				highlightCursor();
				return true;
			}
		}
		return false;
	}
	
	private void highlightCursor()
	{
		clearHighlights();
		if (onPlayerSide == 0)
		{
			Button btn = getButton(30 + cursor);
			btn.setFocused(true);
		}
		else
		{
			Button btn = getButton(20 + cursor);
			btn.setFocused(true);
		}
	}
	
	public final boolean onFireKey()
	{
    	// Fire on the exchange row returns that tile to the rack and keeps the cursor on a filled
    	// slot, or moves to rack index 0 once the row is empty.
    	if (onPlayerSide == 0)     // LetterBag
    	{
    		returnLetter(cursor);
            refreshLetters();
        	
	        if (bagLetters.size() > 0)
	        {
	        	if (cursor >= bagLetters.size()) cursor = bagLetters.size() - 1;
	        }
	        else
	        {
	        	onPlayerSide = 1;
	        	cursor = 0;
	        }
        	highlightCursor();
        	return true;
    	}
    	else if (bagLetters.size() < bagSlots)          // Player, while the bag has a free slot
    	{
    	    Tile tile = GameController.players[GameController.currentPlayer].getTile(cursor);
    	    tile.code = 100000 + bagSize;			// Store and mark it for our bag!
    	    bagLetters.addElement(tile);
    	    refreshLetters();
    	    
    		// After marking, the cursor looks for an available tile at or before its position,
    		// then after it, and moves to the exchange row when none is left.
    		int count = countAvailable();
    		if (count > 0)
    		{
    			int nxt = findPrevAvailable(cursor);
    			if (nxt < 0) nxt = findNextAvailable(cursor);
    			if (nxt >= 0)
    			{
    				cursor = nxt;
    			}
    			else
    			{
    	    		onPlayerSide = 0;
    	    		cursor = 0;
    			}
    		}
    		else
    		{
	    		onPlayerSide = 0;
	    		cursor = 0;
    		}
    		highlightCursor();
        	return true;
    	}
    	return false;
	}
	
	public final boolean canExit()
	{
		return true;
	}
}
