package dormerix.board;

import dormerix.game.GameManager;
import dormerix.screens.ResultsScreen;
import dormerix.screens.LetterSelectScreen;
import dormerix.screens.MessageScreen;
import dormerix.screens.PlayerInfoScreen;
import dormerix.system.Screens;
import dormerix.ui.Controller;
import dormerix.ui.Screen;
import dormerix.view.Viewport;

import java.util.Vector;

// main game controller - ties everything together and manages game flow
public final class GameController {
	private static boolean isRunning = false;
	public static int state;
	public static int stateTimer;
	public static int strategy = 0; // 0=standard, 1=score goal, 2=move limit

	// score goals per level for strategy 1
	private static int[] scoreGoals = {100, 200, 300};
	// move limits per level for strategy 2
	private static int[] moveLimits = {30, 44, 60};
	public static int level = 0;

	public static int playerCount = 2;
	public static int mode = 0;
	/**
	 * Copied into each new rack's isHuman by startGame, so at most 4 players are allowed.
	 */
	private static boolean[] isHuman = {true, true, true, true};

	public static Rack[] players;
	public static int currentPlayer = 0;
	public static Screen stateMachine;
	public static Tile swapTile= null;

	public static int numberOfRounds = 0;

	private static String message = "";
	public static int timeRemaining = 0;
	private static int deltaTime = 0;
	private static int totalElapsedTime = 0;

	public static String getMessage(){
		return message;
	}

	public static void updateDisplay(){
		// calculate viewport transform for 480x800 base resolution
		float scaleX, scaleY;
		scaleX = GameManager.screenWidth / (float) 480;
		scaleY = GameManager.screenHeight / (float) 800;
		if (scaleX < scaleY) {
			Viewport.scale = scaleX;
		} else {
			Viewport.scale = scaleY;
		}
		Viewport.scale=.5f;

		// Centres the scaled 480x800 area. Example: a 240 px wide screen at scale 0.5 gives
		// offsetX = (240 - 240) / 2 = 0.
		Viewport.offsetX = ((float)(GameManager.screenWidth) - Viewport.scale * 480)/2;
		Viewport.offsetY = ((float)(GameManager.screenHeight) - Viewport.scale * 800)/2;
	}

	public static void startGame() {
		// re-enable updates
		Viewport.paused = false;

		deltaTime=0;
		totalElapsedTime=0;
		isRunning = true;

		// clear swapTile in case it was left set from previous game
		swapTile = null;

		Board.setDistribution(Screens.distribution);
		Board.resetBoard();
		GameAssets.loadImages();

		players = new Rack[playerCount];
		for (int i = 0; i < playerCount; i++) {
			players[i] = new Rack();
			players[i].score = 0;
			players[i].moveCount = 0;
			players[i].canPlay = true;
			players[i].tiles = new Vector();
		}

		// restore gameover field for all players
		for (int i = 0; i < playerCount; i++) {
			players[i].isHuman = isHuman[i];
		}

		numberOfRounds = 0;
		// setState(1) refills every rack, so players must be built before this call.
		setState(1);
	}

	public static int onLayoutChanged(){
		updateDisplay();

		return 1;
	}

	public static int getState() {
		return state;
	}

	/**
	 * 1 deals the racks, 2 picks the next player or ends the game, 3 is a turn, 4 is the pause
	 * after a bot word, and 5 does the end scoring.
	 */
	public static void setState(int i) {
		int w, x, y, z;
		Tile a;

		state = i;

		stateTimer = 0;
		if (state == 1) {
			for (int it = 0; it < playerCount; it++) {
				players[it].refillRack();
			}
			// -1 makes the next state-2 pass skip the move-count increment and start the rotation
			// at player 0.
			currentPlayer = -1;
		} else if (state == 2)
		{
			int activePlayers = 0;
			for (w = 0; w < playerCount; w++) {
				if (players[w].canPlay) {
					activePlayers++;
				}
			}

			if (activePlayers <= 1) // if there is one player or less, end the game
			{
				setState(5);
			} else if (numberOfRounds >= (activePlayers * 2)) // two rounds per active player
			{
				setState(5);
			} else {
				// getting a new play
				if (currentPlayer >= 0) {
					// moveCount counts the moves each player has made. Strategies 1 and 2 compare
					// it.
					players[currentPlayer].moveCount++;
				}

				// check whether the game is over
				boolean finished = false;
				// The game ends when the bag is empty and some active player has emptied their
				// rack.
				if (Board.remainingTiles() == 0) {
					for (w = 0; w < playerCount; w++) {
						if (players[w].canPlay && players[w].tiles.size() == 0) {
							finished = true;
							break;
						}
					}
				}
				if (!finished && strategy == 1) {
					// the goal is only checked once all active players made the same number of moves
					int moves = -1;
					boolean sameMoves = true;
					for (w = 0; w < playerCount; w++) {
						if (players[w].canPlay) {
							if (moves < 0) {
								moves = players[w].moveCount;
							} else if (moves != players[w].moveCount) {
								sameMoves = false;
								break;
							}
						}
					}
					if (sameMoves) {
						int target = scoreGoals[level];
						for (w = 0; w < playerCount; w++) {
							if (players[w].score >= target) {
								finished = true;
								break;
							}
						}
					}
				}
				if (!finished && strategy == 2) {
					// Example: at level 1 the game ends once every active player has made 44
					// moves.
					int limit = moveLimits[level];
					finished = true;
					for (w = 0; w < playerCount; w++) {
						if (players[w].canPlay && players[w].moveCount < limit) {
							finished = false;
							break;
						}
					}
				}

				if (finished) {
					setState(5);
				} else {
					x = currentPlayer;

					// Rotates on from the last player, wrapping modulo playerCount and skipping
					// players who cannot play. At least two players can play here, so the loop
					// always stops.
					do {
						x++;
						x %= playerCount;
					} while (!players[x].canPlay);
					currentPlayer = x;

					players[currentPlayer].turnScore = 0;

					stateMachine.handleMessage(209);

					if (players[currentPlayer].isHuman) {
						Screen.setCurrent(new PlayerInfoScreen());
						stateMachine.handleMessage(206);
					}
				}
			}
		}// end if state FIND_WORDS

		else if (state == 3) {
			if (players[currentPlayer].isHuman) {
				Screen.getCurrent().handleMessage(206);
				return;
			}
		}
		else if (state == 4)
		{
			// nothing to set up
		} else if (state == 5) {
			// Each active player loses the points of tiles still in rack slots, and the total lost
			// goes to every active player with an empty rack. Example: losses of 5 and 3 give an
			// emptied rack +8. Inactive players end at 0.
			if (strategy == 0) {
				x = 0;

				for (w = 0; w < playerCount; w++) {
					if (players[w].canPlay) {
						if (players[w].tiles.size() > 0) {
							y = 0;

							for (z = 0; z < players[w].tiles
									.size(); z++) {
								a = (Tile) players[w].tiles
										.elementAt(z);
								if (a == null) {
									continue;
								}
								if (a.isInRack()) {
									y += a.score;
								}
							}

							players[w].addScore(-y);
							x += y;
						}
					} else {
						players[w].score = 0;
					}
				}

				for (w = 0; w < playerCount; w++) {
					if (players[w].canPlay && players[w].tiles.size() == 0) {
						players[w].addScore(x);
					}
				}
			}

		}
	}

	/**
	 * Main update method.
	 */

	public static void tick(int msSinceLast) {
		int words;
		int w, x, y, z;

		if (!isRunning)
			return;	// game has ended, don't update anymore

		if (Viewport.paused) {
			return;
		}

		deltaTime = msSinceLast;
		totalElapsedTime += deltaTime;

		timeRemaining -= deltaTime;

		// notify the board screen once when the remaining time runs out
		if (timeRemaining <= 0
				&& timeRemaining + deltaTime > 0
				&& Screen.getCurrent() == stateMachine) {
			Screen.getCurrent().handleMessage(
					205
			);
		}

		int cappedMS= deltaTime;

		if (!Viewport.paused) {
			if (state == 1) // initial rack animation
			{
				stateTimer += cappedMS;
				if (stateTimer >= 1000) {
					setState(2);
				}
			} else if (state == 2) // select player + bot finds
			// word
			{
				stateTimer += cappedMS;
				if (stateTimer >= 150) {
					setState(3);
					// The state is already 3 before the search runs, so the turn timer starts from
					// this tick.
					if (currentPlayer >= 0 && !players[currentPlayer].isHuman) {

						Rack q = players[currentPlayer];
						char[] t = new char[15];
						char[] buffer = new char[15];

						System.out.println("Finding...");
						q.updateGridState();

						if (q.isGridEmpty()) {
							q.resetGrid();
						}

						q.placement.reset();

						// copy the rack letters (at most 7) into buffer
						int rackSize = 0;
						// Only the first 7 rack tiles are searched, and fewer if the rack holds
						// fewer.
						for (x = 0; x < 7; x++) {
							if (q.tiles.size() <= x) {
								break;
							}
							buffer[x] = q.getTile(x).letter;
							rackSize++;
						}

						// brute force each rack permutation, from the longest
						// words down, trying every letter for a blank
						for (y = rackSize; y >= 2; y--) {
							words = Rack.permutationCount(rackSize, y);

							for (int perm = 0; perm < words; perm++) {
								int letterIndex; // index of the letter tried for the blank
								int blankIndex = -1;
								char[] picks = Rack.permutation(rackSize, y, perm); // rack indices of this permutation
								for (int i = 0; i < y; i++) {
									t[i] = buffer[picks[i]];
									if (t[i] == '-') {
										blankIndex = i; // position of the last blank
									}
								}

								if (blankIndex < 0) // there is not any blank, do one run of
									// this word
								{
									GameConfig.isEnabled();

									for (int k = 0; k < y; k++) {
										Board.wordTiles[k] = q.getTile(picks[k]);
									}
									Board.wordLength = y;
									q.findAcrossWords(Board.wordTiles, Board.wordLength);
									q.findDownWords(Board.wordTiles, Board.wordLength);
								} else // there is a blank, try each letter in its place
								{
									for (letterIndex = 0; letterIndex < Board.letters.length - 1; letterIndex++) {
										t[blankIndex] = Board.letters[letterIndex];

										GameConfig.isEnabled();

										for (int k = 0; k < y; k++) {
											Board.wordTiles[k] = q.getTile(picks[k]);
										}

										Board.wordTiles[blankIndex].displayLetter = Board.letters[letterIndex];

										Board.wordLength = y;

										q.findAcrossWordsWithBlank(Board.wordTiles, Board.wordLength,
											blankIndex, Board.letters[letterIndex]);
										q.findDownWordsWithBlank(Board.wordTiles, Board.wordLength,
											blankIndex, Board.letters[letterIndex]);
									} // end for current word
								} // end else must do blank tile checks
							}// end for loop for each word
						}// end for decrease word size

						q.computeHorizontalReach(rackSize);

						// Tries the longest placements first, from length 7 down to 1, limited to
						// the rack size.
						for (int len = 7; len > 0; len--)
							if (rackSize >= len) {
								q.searchAcross(len);
							}

						q.computeVerticalReach(rackSize);

						for (int len = 7; len > 0; len--)
							if (rackSize >= len) {
								q.searchDown(len);
							}

						// Points above 0 mean a placement was found.
						if (q.placement.points > 0) {

							System.out.print("Best word: ");

							for (int i = 0; i < q.placement.length; i++) {
								System.out.print(q.placement.tiles[i].letter);
							}

							System.out.print("  at: x=" + q.placement.startIndex + " y=" + q.placement.position);

							if (q.placement.across) {
								System.out.println(" (horiz)");
							} else {
								System.out.println(" (vert)");
							}

							// place word on board
							if (q.placement.across) {
								for (int i = 0; i < q.placement.length; i++) {
									Board.placeTile(q.placement.tiles[i], q.placement.startIndex + i,
									q.placement.position);
								}
							} else {
								for (int i = 0; i < q.placement.length; i++) {
									Board.placeTile(q.placement.tiles[i], q.placement.startIndex,
									q.placement.position + i);
								}
							}

							// After placement, the blank takes the letter chosen for it during the
							// search.
							if (q.placement.blankIndex >= 0) {
								q.placement.tiles[q.placement.blankIndex].displayLetter =
										q.placement.blankLetter;
							}

						} else {
							q.turnScore = 0; // automatically skip turn
							System.out.println("I found nothing :(");
						}

						// A result of 1 shows the message screen and 2 moves to the pause state.
						// Any other value is only logged.
						words = players[currentPlayer].playWord();

						if (words == 1) {
							Screen.setCurrent(new MessageScreen(MessageScreen.PASSED_ROUND_MESSAGE));
						} else if (words == 2) {
							setState(4);

						} else {
							System.out.println("ERROR: bot made bad word... :(");
						}

					}
				}
			} else if (state == 3) {
				stateTimer += cappedMS;
				// Turn limits: mode 3 allows 30 s, mode 2 60 s and mode 1 90 s. Mode 0 has no
				// limit. The limit is checked only while the board screen is on top.
				if (((mode == 3
						&& stateTimer >= 30000)
						|| (mode == 2 && stateTimer >= 60000)
						|| (mode == 1 && stateTimer >= 90000))
						&& Screen.getCurrent() == stateMachine) {
					players[currentPlayer].returnTilesToRack();
					players[currentPlayer].releaseHeld();
					Screen.setCurrent(new MessageScreen(MessageScreen.PASSED_ROUND_MESSAGE));
					stateMachine.handleMessage(208);
				}
			} else if (state == 4) {
				stateTimer += cappedMS;
				if (stateTimer >= 2000) {
					setState(2);
				}
			} else if (state == 5) {
				stateTimer += cappedMS;
				// After 0.5 s, updates stop for good and the players are ranked for the result
				// screen.
				if (stateTimer >= 500) {
					isRunning = false;

					int[] sortedScores = new int[playerCount];

					// Copy scores into sortedScores
					for (x = 0; x < playerCount; x++) {
						sortedScores[x] = players[x].score;
					}

					// Make a list of player indexes with decreasing scores
					int[] sortedOrder = new int[playerCount];
					y = 0; // counter

					// Each pass takes the highest remaining score and marks it -1. Ties go to the
					// lower index, because only a strictly greater score replaces the current
					// best.
					for (int rank = 0; rank < playerCount; rank++) {
						z = -1;
						w = -1;
						for (x = 0; x < playerCount; x++) {
							if (sortedScores[x] > z) {
								z = sortedScores[x];
								w = x;
							}
						}
						if (w >= 0) {
							sortedOrder[y] = w;
							sortedScores[w] = -1;
							y++;
						}
					}

					// Send to highscores
					Screen.setCurrent(new ResultsScreen(sortedOrder));
				}
			}

			// handle swap tile if set
			if (swapTile != null && swapTile.letter == '-') {
				// blank tile swap - switch to letter selection screen
				Screen.setCurrent(new LetterSelectScreen(swapTile));
				swapTile = null; // clear swap after handling
			}
		} // end if not paused

	}

	public static void render() {
		if (!isRunning) {
			return;
		}
		Controller top = Screen.getCurrent();

		if (top.screenId == 1001) {
			Board.redrawTiles();

			Rack z;
			if (currentPlayer >= 0) {
				z = players[currentPlayer];
				if (z.isHuman) {
					if (getState() == 3) {
						GameAssets.drawPlayerTiles(z);
					}
				}

				// draw single tile which was grabbed by player's finger
				if (z.heldTile != null) {
					// The grabbed tile is drawn under the finger only while a touch is active.
					if (GameEngine.touchActive) {
						// draw grabbed tile centered around finger
						GameAssets.drawTileLabel(z.heldTile, GameEngine.touchX, GameEngine.touchY);
					}

				}
			}
		}
	}

	public static void checkFinish() {
		Rack z;
		if (currentPlayer >= 0 && players[currentPlayer].isHuman) {
			z = players[currentPlayer];
			if (z.countReady() < z.tiles.size()) {
				Screen.getCurrent().handleMessage(207);
			} else {
				Screen.getCurrent().handleMessage(206);
			}
		}
	}

}
