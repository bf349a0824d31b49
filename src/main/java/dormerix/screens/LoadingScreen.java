/*
 * Shows a progress bar while the game resources load in steps tied to a tick counter. Each tick
 * adds one to progress, and draw runs the loading step that matches the current value: images are
 * released at 2, chunks of the map file load at 192 to 195, and from 196 on loading finishes and
 * the screen ends.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.game.Painter;
import dormerix.graphics.Draw;
import dormerix.graphics.ImageLoader;
import dormerix.system.Constants;
import dormerix.system.Screens;

/**
 * Loading screen
 */
public final class LoadingScreen extends PlainScreen {
	private int barColor = 0xFF000000;
	/**
	 * The outer bar is 30 px and the inner fill 22 px, leaving 4 px border strips above and below.
	 */
	private int barHeight = 30;
	private int fillColor = 0x343A58;
	private int innerBarHeight = 22;

	private int progress = 0;
	private int spare = 0;

	/**
	 * Constructor.
	 */
	public LoadingScreen() {
		showTitle = false;
		showScores = false;
		showHints = false;
		dismissed = false;

		GameManager.music.stop();
		progress = 0;
	}

	public final void onEnter() {
	}

	public final void drawForeground() {
	}

	public final void draw() {
		int startY = GameManager.screenHeight - (Constants.okIcon.getHeight() / 2) - barHeight;
		Draw.setColor(barColor);
		Draw.fillRect(0, startY, GameManager.screenWidth, (barHeight - innerBarHeight) / 2);
		Draw.fillRect(0, startY + barHeight - ((barHeight - innerBarHeight) / 2), GameManager.screenWidth, (barHeight - innerBarHeight) / 2);

		Draw.setColor(fillColor);
		startY = startY + (barHeight - innerBarHeight) / 2;
		
		// The fill spans progress / 200 of the width, so on a 240 wide screen progress 100 fills
		// 120 px and 196 fills 235.
		Draw.fillRect(0, startY, progress * GameManager.screenWidth / 200, innerBarHeight);

		Painter.drawString(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_LOADING"), GameManager.screenWidth / 2, startY + innerBarHeight / 2, 3, 0);

		String path = "/map1.lrs";

		if (progress == 2) {
			ImageLoader.releaseAll();
		}
		
		// Each chunk step matches one exact progress value, so it runs only if a draw happens
		// while progress holds that value.
		if (progress == 192) {
			GameManager.appData.prepareLoading();
			GameManager.appData.loadChunk(path);
		}

		if (progress == (192) + 1) {
			GameManager.appData.loadChunk(path);
		}

		if (progress == (192) + 2) {
			GameManager.appData.loadChunk(path);
		}

		if (progress == (192) + 3) {
			GameManager.appData.loadChunk(path);
		}

		// Uses >= so the finish step runs on any draw from 196 onward.
		if (progress >= (192) + 4) {
			GameManager.appData.finishLoading(path);
			GameManager.gameState = 4;
			finished = true;
		}
	}

	public final void tick(int i) {
		progress++;
	}
}
