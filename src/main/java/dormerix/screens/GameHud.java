/*
 * In-game overlay that lays out seven icon buttons (ids 150 to 156), draws the turn timer bar,
 * info message box and waiting or score boxes, and turns button and touch input into game actions.
 * Button ids tie the layout in the constructor, setTurnButtons, handleMessage and onSoftButton
 * together, so an id changed in one place must change in all. GameController events 204 to 209
 * arrive through handleMessage and switch the info box and button states. Presses only highlight
 * buttons; actions run on release in onSoftButton.
 */
package dormerix.screens;

import dormerix.board.Board;
import dormerix.board.GameAssets;
import dormerix.board.GameController;
import dormerix.game.GameManager;
import dormerix.game.KeyEvent;
import dormerix.game.Touch;
import dormerix.graphics.Draw;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.system.Constants;
import dormerix.system.Screens;
import dormerix.ui.Button;
import dormerix.ui.Screen;
import dormerix.ui.TextBox;

/**
 * In-game hud
 */
public final class GameHud extends Screen {
	/**
	 * Gates both drawing in drawForeground and scrolling in tick; event 204 sets it and event 205
	 * clears it.
	 */
	private boolean showInfo = false;

	private Image2 infoImage;
	private TextBox infoBox;

	/**
	 * Buttons sit in a bottom row when the screen is taller than wide, otherwise in a column at
	 * the right edge, each step spaced 1.2 icon sizes apart.
	 */
	public GameHud() {
		screenId = 1001;
		infoImage = ImageLoader.load("/info_box.png");

		// For a 240 wide screen, marginX is 240 / 40 - 3 = 3, so the box starts at x 3 and is 240
		// - 6 + 4 = 238 wide.
		int marginX = GameManager.screenWidth / 40;
		// The box is two font lines tall and sits flush with the bottom of the screen.
		int tbY = GameManager.screenHeight - (2 * GameManager.mainFont.getHeight());
		marginX -= 3;

		infoBox = new TextBox(false, marginX - 2 + 2, tbY, GameManager.screenWidth - (2 * marginX) + 4, 2 * GameManager.mainFont.getHeight());
		showInfo = false;

		if (GameManager.screenWidth < GameManager.screenHeight) {
			Image2 iPoints = ImageLoader.load("/gameplay/flag.png");
			Image2 iPoints2 = ImageLoader.load("/gameplay/flag.png");
			int buttonWidth = iPoints.getWidth();
			int buttonHeight = iPoints2.getHeight();

			// Row example with 40 px icons: firstX 8, then bag at 56, blocks and recall at 104,
			// both arrows at 152, score at 200.
			int firstX = 2 * buttonWidth / 10;
			int buttonX = firstX;
			int buttonY = GameManager.screenHeight - buttonHeight;
			Button bPoints = new Button(buttonX, buttonY, iPoints, iPoints2, iPoints, 150);
			addButton(bPoints);

			Image2 iNewTiles = ImageLoader.load("/gameplay/bag.png");
			Image2 iNewTiles2 = ImageLoader.load("/gameplay/bag.png");
			buttonWidth = iNewTiles.getWidth();
			buttonHeight = iNewTiles2.getHeight();

			buttonX = firstX + (12 * buttonWidth) / 10;
			buttonY = GameManager.screenHeight - buttonHeight;
			Button bNewTiles = new Button(buttonX, buttonY, iNewTiles, iNewTiles2, iNewTiles, 151);
			addButton(bNewTiles);

			Image2 iShuffle = ImageLoader.load("/gameplay/blocks.png");
			Image2 iShuffle2 = ImageLoader.load("/gameplay/blocks.png");
			buttonWidth = iShuffle.getWidth();
			buttonHeight = iShuffle2.getHeight();

			buttonX = firstX + (24 * buttonWidth) / 10;
			buttonY = GameManager.screenHeight - buttonHeight;
			Button bShuffle = new Button(buttonX, buttonY, iShuffle, iShuffle2, iShuffle, 152);
			addButton(bShuffle);
	
			Image2 iReturn = ImageLoader.load("/gameplay/recall.png");
			Image2 iReturn2 = ImageLoader.load("/gameplay/recall.png");
			buttonWidth = iReturn.getWidth();
			buttonHeight = iReturn2.getHeight();
			// Recall shares the blocks slot; setTurnButtons always enables exactly one of the pair
			// 152 and 153.
			buttonX = firstX + (24 * buttonWidth) / 10;
			buttonY = GameManager.screenHeight - buttonHeight;
			Button bReturn = new Button(buttonX, buttonY, iReturn, iReturn2, iReturn, 153);
			addButton(bReturn);

			Image2 iConcede = ImageLoader.load("/gameplay/arrow.png");
			Image2 iConcede2 = ImageLoader.load("/gameplay/arrow.png");
			buttonWidth = iConcede.getWidth();
			buttonHeight = iConcede2.getHeight();

			buttonX = firstX + (36 * buttonWidth) / 10;
			buttonY = GameManager.screenHeight - buttonHeight;
			Button bConcede = new Button(buttonX, buttonY, iConcede, iConcede2, iConcede, 154);
			addButton(bConcede);

			Image2 iPass = ImageLoader.load("/gameplay/arrow_2.png");
			Image2 iPass2 = ImageLoader.load("/gameplay/arrow_2.png");
			buttonWidth = iPass.getWidth();
			buttonHeight = iPass2.getHeight();
			// Pass shares the concede slot, and setTurnButtons likewise enables exactly one of 154
			// and 155.
			buttonX = firstX + (36 * buttonWidth) / 10;
			buttonY = GameManager.screenHeight - buttonHeight;
			Button bPass = new Button(buttonX, buttonY, iPass, iPass2, iPass, 155);
			addButton(bPass);

			Image2 iScore = ImageLoader.load("/gameplay/score.png");
			Image2 iScore2 = ImageLoader.load("/gameplay/score.png");
			buttonWidth = iScore.getWidth();
			buttonHeight = iScore2.getHeight();

			buttonX = firstX + (48 * buttonWidth) / 10;
			buttonY = GameManager.screenHeight - buttonHeight;
			Button bScore = new Button(buttonX, buttonY, iScore, iScore2, iScore, 156);
			addButton(bScore);
		} else {
			Image2 iPoints = ImageLoader.load("/gameplay/flag.png");
			Image2 iPoints2 = ImageLoader.load("/gameplay/flag.png");
			int buttonWidth = iPoints.getWidth();
			int buttonHeight = iPoints2.getHeight();

			// Landscape column: every button is right aligned and stacked downward from firstY,
			// which is a fifth of the icon height.
			int buttonX = GameManager.screenWidth - buttonWidth;
			int firstY = 2 * buttonHeight / 10;
			int buttonY = firstY;
			Button bPoints = new Button(buttonX, buttonY, iPoints, iPoints2, iPoints, 150);
			addButton(bPoints);

			Image2 iNewTiles = ImageLoader.load("/gameplay/bag.png");
			Image2 iNewTiles2 = ImageLoader.load("/gameplay/bag.png");
			buttonWidth = iNewTiles.getWidth();
			buttonHeight = iNewTiles2.getHeight();
			buttonX = GameManager.screenWidth - buttonWidth;
			buttonY = firstY + (12 * buttonHeight) / 10;
			Button bNewTiles = new Button(buttonX, buttonY, iNewTiles, iNewTiles2, iNewTiles, 151);
			addButton(bNewTiles);

			Image2 iShuffle = ImageLoader.load("/gameplay/blocks.png");
			Image2 iShuffle2 = ImageLoader.load("/gameplay/blocks.png");
			buttonWidth = iShuffle.getWidth();
			buttonHeight = iShuffle2.getHeight();
			buttonX = GameManager.screenWidth - buttonWidth;
			buttonY = firstY + (24 * buttonHeight) / 10;
			Button bShuffle = new Button(buttonX, buttonY, iShuffle, iShuffle2, iShuffle, 152);
			addButton(bShuffle);
	
			Image2 iReturn = ImageLoader.load("/gameplay/recall.png");
			Image2 iReturn2 = ImageLoader.load("/gameplay/recall.png");
			buttonWidth = iReturn.getWidth();
			buttonHeight = iReturn2.getHeight();
			buttonY = firstY + (24 * buttonHeight) / 10;
			buttonX = GameManager.screenWidth - buttonWidth;
			Button bReturn = new Button(buttonX, buttonY, iReturn, iReturn2, iReturn, 153);
			addButton(bReturn);

			Image2 iConcede = ImageLoader.load("/gameplay/arrow.png");
			Image2 iConcede2 = ImageLoader.load("/gameplay/arrow.png");
			buttonWidth = iConcede.getWidth();
			buttonHeight = iConcede2.getHeight();
			buttonY = firstY + (36 * buttonHeight) / 10;
			buttonX = GameManager.screenWidth - buttonWidth;
			Button bConcede = new Button(buttonX, buttonY, iConcede, iConcede2, iConcede, 154);
			addButton(bConcede);

			Image2 iPass = ImageLoader.load("/gameplay/arrow_2.png");
			Image2 iPass2 = ImageLoader.load("/gameplay/arrow_2.png");
			buttonWidth = iPass.getWidth();
			buttonHeight = iPass2.getHeight();
			buttonY = firstY + (36 * buttonHeight) / 10;
			buttonX = GameManager.screenWidth - buttonWidth;
			Button bPass = new Button(buttonX, buttonY, iPass, iPass2, iPass, 155);
			addButton(bPass);

			Image2 iScore = ImageLoader.load("/gameplay/score.png");
			Image2 iScore2 = ImageLoader.load("/gameplay/score.png");
			buttonWidth = iScore.getWidth();
			buttonHeight = iScore2.getHeight();
			// The score button gets an extra fifth of its height, so it sits lower than the 1.2
			// step alone would place it.
			buttonY = firstY + (48 * buttonHeight) / 10 + (buttonHeight / 5);
			buttonX = GameManager.screenWidth - buttonWidth;
			Button bScore = new Button(buttonX, buttonY, iScore, iScore2, iScore, 156);
			addButton(bScore);
		}

		// The HUD starts in the turn state where shuffle and concede are live and recall and pass
		// are off.
		setTurnButtons(true);
		setIcons(null, null, Constants.hudLeftIcon, Constants.hudRightIcon);
	}

	/**
	 * Flag, bag and score stay enabled; enable true turns on shuffle and concede and turns off
	 * recall and pass, false does the reverse.
	 */
	private void setTurnButtons(boolean enable) {
		getButton(150).setEnabled(true);
		getButton(151).setEnabled(true);
		getButton(152).setEnabled(enable);
		getButton(154).setEnabled(enable);
		getButton(153).setEnabled(!enable);
		getButton(155).setEnabled(!enable);
		getButton(156).setEnabled(true);
	}

	public final void drawForeground() {
		// Mode 3 gives 30000, mode 2 gives 60000 and mode 1 gives 90000; any other mode leaves 0
		// and no bar is drawn.
		int target = 0;
		if (GameController.mode == 3) {
			target = 30000;
		} else if (GameController.mode == 2) {
			target = 60000;
		}

		if (GameController.mode == 1) {
			target = 90000;
		}

		// The bar is drawn only in state 3, and only while the current player's isHuman flag is
		// set.
		if (GameController.currentPlayer >= 0 && target > 0 && GameController.state == 3) {
			if (GameController.players[GameController.currentPlayer].isHuman) {
				if (GameManager.screenWidth < GameManager.screenHeight) {
					// The bar shrinks as stateTimer grows: width 240, timer 15000, target 30000
					// gives rightWidth 120, so 120 px remain.
					int rightWidth = (int)((float) GameManager.screenWidth * GameController.stateTimer / target);
					int height = 5;
	
					if (GameManager.screenWidth >= 360) {
						height = 8;
					}

					Draw.fillGreenBar(0x00FF00, 0, 0, GameManager.screenWidth - rightWidth, height);
				} else {
					// Landscape uses a 3 px wide vertical bar at x 35 whose length is the board
					// image height minus the elapsed share.
					int rightWidth = (int)((float) GameAssets.boardImage.getHeight() * GameController.stateTimer / target);
					Draw.fillGreenBar(0x00FF00, 35, 0, 3, GameAssets.boardImage.getHeight() - rightWidth);
				}
			}
		}

		if (showInfo) {
			int boxY = GameManager.screenWidth / 40;
			// The frame image is drawn screenWidth / 40 above the text box and centred
			// horizontally.
			Draw.drawImage(infoImage, GameManager.screenWidth / 2, infoBox.y - boxY, 17);
			infoBox.draw();
		}

		// Non-human turns outside state 4 show a box with the 1-based player number and a waiting
		// line.
		if (GameController.currentPlayer >= 0 && !GameController.players[GameController.currentPlayer].isHuman && GameController.getState() != 4) {
			Draw.drawImageCentered(GameAssets.boxImage, GameManager.screenWidth / 2, GameManager.screenHeight / 2);
			GameManager.mainFont.drawString(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_PLAYER") + GameManager.mainFont.mapText("" + (GameController.currentPlayer + 1)), GameManager.screenWidth / 2, GameManager.screenHeight / 2 - (GameManager.mainFont.getHeight() / 2), 3);
			GameManager.mainFont.drawString(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_WAITING"), GameManager.screenWidth / 2, GameManager.screenHeight / 2 + (GameManager.mainFont.getHeight() / 2), 3);
		}

		// State 4 replaces that with the player number and the current player's turn score.
		if (GameController.currentPlayer >= 0 && GameController.getState() == 4) {
			Draw.drawImageCentered(GameAssets.boxImage, GameManager.screenWidth / 2, GameManager.screenHeight / 2);

			GameManager.mainFont.drawString(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_PLAYER") + GameManager.mainFont.mapText("" + (GameController.currentPlayer + 1)), GameManager.screenWidth / 2, GameManager.screenHeight / 2 - (GameManager.mainFont.getHeight() / 2), 3);
			GameManager.mainFont.drawString(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_SCORE") + GameManager.mainFont.mapText("" + GameController.players[GameController.currentPlayer].getTurnScore()), GameManager.screenWidth / 2, GameManager.screenHeight / 2 + (GameManager.mainFont.getHeight() / 2), 3);
		}
	}

	public final void drawBackground() { }
	/**
	 * Only the info box animates; it is not ticked while hidden.
	 */
	public final void tick(int millis) {
		timer += millis;

		if (showInfo) {
			infoBox.tick(millis);
		}
	}
	public final void draw() { }

	/**
	 * Returns false, so the left soft key does nothing in the HUD.
	 */
	public final boolean onBack() {
		return false;
	}

	/**
	 * The pause menu keeps this HUD as its previous screen.
	 */
	public final boolean onMenuKey() {
		PauseMenu pauseMenu = new PauseMenu();
		pauseMenu.setPrevious(this);
		Screen.setCurrent(pauseMenu);
		return true;
	}

	/**
	 * Releases run the soft key actions after resetKeys; presses go to the inherited press
	 * handlers; other keys return false.
	 */
	public final boolean handleKey(KeyEvent e) {
		if (!e.pressed) {
			if (e.keyCode == GameManager.softKeyLeft) {
				resetKeys();
				return onBack();
			} else if (e.keyCode == GameManager.softKeyRight) {
				resetKeys();
				return onMenuKey();
			}
		} else {
			if (e.keyCode == GameManager.softKeyLeft) {
				return onLeftSoftPressed();
			} else if (e.keyCode == GameManager.softKeyRight) {
				return onRightSoftPressed();
			}
		}
		return false;
	}

	/**
	 * Every id acts only on release; a press passes through super and then returns false.
	 */
	public final boolean onSoftButton(int softButtonID, boolean pressed) {
		super.onSoftButton(softButtonID, pressed);
		System.out.println("hud actionSoftButton ID = " + softButtonID);

		if (!pressed) {
			if (softButtonID == 150) {
				Screen.setCurrent(new ResignDialog());
				return true;
			} else if (softButtonID == 151) {
				// The bag screen opens only when no new tiles are on the board; otherwise nothing
				// happens and false is returned.
				if (Board.countNewTiles() == 0) {
					Screen.setCurrent(new LetterBagMenu());
					return true;
				}
			} else if (softButtonID == 152) {
				// Shuffle and recall act on the current player, so currentPlayer must be a valid
				// index here.
				GameController.players[GameController.currentPlayer].shuffleTiles();		
				return true;
			} else if (softButtonID == 153) {
				GameController.players[GameController.currentPlayer].returnTilesToRack();
				return true;
			} else if (softButtonID == 154) {
				Screen.setCurrent(new ConcedeDialog());
				return true;
			} else if (softButtonID == 155) {
				int scoreOrError = 0;
				// numberOfRounds goes up by one on an empty pass and resets to 0 whenever tiles are
				// placed. An empty pass sets 1, which opens no screen here.
				if (Board.countNewTiles() == 0) {
					GameController.numberOfRounds++;
					scoreOrError = 1;
				} else {
					GameController.numberOfRounds = 0;
					int score = Board.previewScore();
					if (score > 0) {
						scoreOrError = 2;
					} else {
						scoreOrError = score;
					}
				}
	
				// Value 1 and any result not listed open nothing, though true is still returned.
				if (scoreOrError == 2) {
					Screen.setCurrent(new CorrectDialog());
				} else if (scoreOrError == -1) {
					Screen.setCurrent(new MessageScreen(MessageScreen.AT_LEAST_ONE_MESSAGE));
				} else if (scoreOrError == -3) {
					Screen.setCurrent(new MessageScreen(MessageScreen.TWO_LETTERS_MESSAGE));
				} else if (scoreOrError == 0) {
					Screen.setCurrent(new MessageScreen(MessageScreen.UNKNOWN_WORD_MESSAGE));
				} else if (scoreOrError == -2) {
					Screen.setCurrent(new MessageScreen(MessageScreen.CONNECTED_MESSAGE));
				}
				return true;
			} else if (softButtonID == 156) {
				Screen.setCurrent(new PlayerInfoScreen());
				return true;
			}
		}
		return false;
	}

	public final void handleMessage(int event) {
		// 204 shows the controller message, 205 hides it, 206 and 207 switch turn buttons, 208
		// disables all seven, 209 relabels the bag.
		if (event == 204) {
			// show specific 'please wait' message
			infoBox.setText(GameController.getMessage());
			showInfo = true;

			// The message scrolls only when it overflows the box. It scrolls one character width
			// per step, after a delay of GameController.timeRemaining.
			infoBox.scrolling = infoBox.overflow;
			if (infoBox.scrolling) {
				infoBox.setScrollSpeed(GameManager.mainFont.getCharWidth());
				infoBox.setDelay(GameController.timeRemaining);
			}
		} else if (event == 205) {
			infoBox.setText("");
			showInfo = false;
		} else if (event == 206) {
			setTurnButtons(true);
		} else if (event == 207) {
			setTurnButtons(false);
		} else if (event == 208) {
			getButton(150).setEnabled(false);
			getButton(151).setEnabled(false);
			getButton(152).setEnabled(false);
			getButton(154).setEnabled(false);
			getButton(153).setEnabled(false);
			getButton(155).setEnabled(false);
			getButton(156).setEnabled(false);
		} else if (event == 209) {
			Button bLetters = getButton(151);

			if (bLetters != null) {
				// The bag button label shows the remaining tile count, mapped through the font.
				bLetters.setLabel(GameManager.mainFont.mapText("" + Board.remainingTiles()));
			}
		}
	}

	public final void clearCache() {
		// Leaving the HUD through clearCache opens the pause menu.
		GameManager.showPauseMenu();
	}

	public final boolean onTouch(Touch tEventInfo) {
		System.out.println("hud keyTouchEvent...");

		// Type 1 is a press and only highlights; type 0 is a release and runs the action.
		if (tEventInfo.type == 1) {
			Button button = findButtonAt(tEventInfo.x, tEventInfo.y);

			if (button != null) {
				onSoftButton(button.getId(), true);
				return true;
			}
		} else if (tEventInfo.type == 0) {
			Button c = findButtonAt(tEventInfo.x, tEventInfo.y);

			// Buttons that are neither active nor selectable ignore the release, and false is
			// returned.
			if (c != null && (c.isActive() || c.isSelectable())) {
				resetKeys();

				int commandID = c.getId();
				if (commandID == Screen.commandLeft) {
					return onBack();
				} else if (commandID == Screen.commandRight) {
					return onMenuKey();
				} else {
					return onSoftButton(commandID, false);
				}
			}
		}
		return false;
	}
}
