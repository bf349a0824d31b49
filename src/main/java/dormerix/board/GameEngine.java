/*
 * Runs one game session on top of Viewport and routes input to the board and racks. load restores
 * career data and reseeds Dice. prepareLoading frees images, loads the game assets and resets
 * loadStep, and loadChunk is then called repeatedly, refreshing the display at its third step.
 * finishLoading makes a new GameHud current and starts the game, after which update and render
 * forward to GameController. handleTouch lifts tiles on press and drops them on release, handleKey
 * keeps direction flags, and both keep their state in public static fields.
 */
package dormerix.board;

import java.io.DataInputStream;

import dormerix.game.Dice;
import dormerix.core.ErrorLog;
import dormerix.game.GameManager;
import dormerix.game.KeyEvent;
import dormerix.game.Touch;
import dormerix.graphics.ImageLoader;
import dormerix.screens.GameHud;
import dormerix.ui.Screen;
import dormerix.view.Viewport;

public final class GameEngine extends Viewport
{
	private DataInputStream dataStream = null;
	/**
	 * Advances 0 to 4, one step per loadChunk call, and is set back to 0 by prepareLoading.
	 */
	private int loadStep = 0;                            // Loading step!

	/**
	 * Pressing a direction sets its flag and clears the opposite one, while releasing clears only
	 * its own, so up and down (or left and right) are never both true after handleKey.
	 */
	public static boolean leftHeld = false;
	public static boolean rightHeld = false;
	public static boolean upHeld = false;
	public static boolean downHeld = false;

	/**
	 * -1 in both coordinates means no touch is in progress; release and finishLoading set them
	 * back.
	 */
	public static int touchX = -1;				// Touch last X coord
	public static int touchY = -1;				// Touch last Y coord
	public static boolean touchActive = false;
	
	public final int load()
	{
		CareerStorage.reset();
		CareerStorage.load();
		
		Dice.reset();
	    // The seed comes from the clock, cast to int and taken modulo 1000, so it changes from
	    // session to session.
	    Dice.seed((int)(System.currentTimeMillis()) % 1000);
	    
	    return GameController.onLayoutChanged();
	}

	/**
	 * Releases every loaded image before the game assets load, and resets the step counter so
	 * loadChunk starts again at step 0.
	 */
	public final int prepareLoading()
	{
		ImageLoader.releaseAll();

		GameAssets.loadImages();
		dataStream = null;
		loadStep = 0;
		
		return 1;
	}
	
	// This function is responsible for handle loading the resources.
	public final int loadChunk(String pFileName)
	{
		try
		{
			// Steps 0, 1 and 3 only advance the counter and step 2 refreshes the display. Once
			// loadStep is 4 no branch runs and the call still returns 1, so 0 comes back only when
			// a step throws.
			if (loadStep == 0)
			{
				loadStep = 1;
			}
			else if (loadStep == 1)
			{
				loadStep = 2;
			}
			else if (loadStep == 2)
			{
				GameController.updateDisplay();
				loadStep = 3;
				System.out.println("Load1 " + pFileName + " ok...");
			}
			else if (loadStep == 3)
			{
				loadStep = 4;
			}
			return 1;
		}
		catch (Exception e)
		{
			ErrorLog.report(16, "Engine loading error!!!");
			System.out.println("stepLoading ERROR !!!!!!!");
		}
		return 0;	
	}

	// This function is responsible for handle the after loading.
	public final int finishLoading(String pFileName)
	{
		// Load the GameStateMachine...
		GameController.stateMachine = new GameHud();
		// The same GameHud stays in GameController.stateMachine, which CorrectDialog and
		// LetterBagMenu make current again when they close.
		Screen.setCurrent(GameController.stateMachine);

		GameManager.gameState = 4;
		GameManager.playMenuMusic();
		
		GameController.startGame();
		
		// Clears any touch recorded during loading so play starts with no touch in progress.
		touchX = touchY = -1;
		touchActive = false;

		System.out.println("EndLoading " + pFileName + " ok...");
		return 1;
	}

	public final void update(long pTime)
	{
		GameController.tick((int)pTime);
	}
	
	public final void render()
	{
		// An exception while drawing is logged and dropped so the next frame still runs.
		try
		{	
			GameController.render();
		}
		catch (Exception ex)
		{
			System.out.println("run: Exception on drawGamePlay ! " + ex.getMessage());
		}
	}

	public final void handleTouch(Touch evt)
	{
		try
		{	
			// Type 1 is a press and 0 a release; type 2 only tracks the coordinates.
			if(evt.type == 1)
			{
				touchActive = true;
				touchX = evt.x;
				touchY = evt.y;

				Rack player = GameController.players[GameController.currentPlayer]; // selected player

				int i, n, g;
				Tile tTile = null;

				int x = touchX;
				int y = touchY;

				// On Pressed
				System.out.println("OnTouchPress...");
				
				// screenToGrid gives a row-major cell index, or a negative value off the board;
				// with a grid width of 15, g = 47 gives column 2, row 3.
				g = Board.screenToGrid(x, y);
				if (g >= 0)
				{
					n = g % Board.gridWidth;
					i = g / Board.gridWidth;
					tTile = Board.getTile(n, i);
					if (tTile != null)
					{
						// Only the current player's own tiles can be lifted back off the board:
						// the cell is cleared, the tile held, and the return skips the rack check.
						if (tTile.owner == player)
						{
							Board.clearCell(n, i);
							player.holdTile(tTile);
							return;
						}
					}
				}

				// Only tiles where isInRack is true can be picked from the rack. The touch is
				// turned into unscaled coordinates, so 60 by 60 unscaled units around each tile's
				// centre count as a hit.
				for (i = 0; i < player.tiles.size(); i++)
				{
					tTile = player.getTile(i);

					if (tTile.isInRack())
					{
						float zoom = Viewport.scale;
						// Example: with scale 2 and offsetX 10, a touch at x = 130 gives tx = 60,
						// which hits a slot whose centre x lies between 30 and 90.
						float tx = (x - Viewport.offsetX) / zoom;
						float ty = (y - Viewport.offsetY) / zoom;
						float cx = Rack.getSlotX(i);
						float cy = Rack.getSlotY(i);
						boolean over = tx >= cx - 30 && tx <= cx + 30 && ty >= cy - 30 && ty <= cy + 30;
						if (over)
						{
							player.holdTile(tTile);
							return;
						}
					}
				}
			}
			else if(evt.type == 0)
			{
				// On Release
				Rack player = GameController.players[GameController.currentPlayer]; // selected player

				int x = evt.x;
				int y = evt.y;

				int g, n, i;
				
				System.out.println("OnTouchRelease...");

				// Cleared on every release; it is set again below only when this release places a
				// tile whose letter is '-'.
				GameController.swapTile = null;
				if (player.heldTile != null)
				{
					boolean placed = false;

					System.out.println(".............");
					g = Board.screenToGrid(x, y);
					if (g >= 0)
					{
						n = g % Board.gridWidth;
						i = g / Board.gridWidth;

						System.out.println("GridX = " + n + "   GridY = " + i);

						// A held tile is dropped only on an empty cell; off the board or on an
						// occupied cell it goes back through releaseHeld.
						if (Board.getTile(n, i) == null)
						{
							System.out.println("GridX = " + n + "   GridY = " + i + " = NULL");

							// Free place!!!
					        Board.placeTile(player.heldTile, n, i);
					        if (player.heldTile.letter == '-')
					        {
					        	GameController.swapTile = player.heldTile;
					        }
							player.heldTile = null;
					        placed = true;
						}
					}

					if (!placed)
					{
						player.releaseHeld();
					}
			    }

				GameController.checkFinish();

				touchActive = false;
				touchX = -1;
				touchY = -1;
			}
			else if(evt.type == 2)
			{
				touchActive = true;
				touchX = evt.x;
				touchY = evt.y;
			}
		}
		catch (Exception ex)
		{
		}
		
		return;
	}

	public final void handleKey(KeyEvent evt)
	{
		// Each direction answers to two key codes handled the same way; codes 8 and 53 are
		// recognised but change nothing.
		if (evt.pressed)
		{
			if (evt.keyCode == 2 || evt.keyCode == 52)
			{
				upHeld = true;
				downHeld = false;
				return;
			}
			if (evt.keyCode == 5 || evt.keyCode == 54)
			{
				downHeld = true;
				upHeld = false;
				return;
			}
			if (evt.keyCode == 1 || evt.keyCode == 50)
			{
				leftHeld = true;
				rightHeld = false;
				return;
			}
			if (evt.keyCode == 6 || evt.keyCode == 56)
			{
				rightHeld = true;
				leftHeld = false;
				return;
			}
			if (evt.keyCode == 8 || evt.keyCode == 53)
			{
				return;
			}
		}
		else
		{
			if (evt.keyCode == 2 || evt.keyCode == 52)
			{
				upHeld = false;
				return;
			}
			if (evt.keyCode == 5 || evt.keyCode == 54)
			{
				downHeld = false;
				return;
			}
			if (evt.keyCode == 1 || evt.keyCode == 50)
			{
				leftHeld = false;
				return;
			}
			if (evt.keyCode == 6 || evt.keyCode == 56)
			{
				rightHeld = false;
				return;
			}
			if (evt.keyCode == 8)
			{
				return;
			}
			if (evt.keyCode == 53)
			{
				return;
			}
		}
	}
};
