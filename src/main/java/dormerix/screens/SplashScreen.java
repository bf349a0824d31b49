/*
 * Shows the splash image with a loading line for just over three seconds while the game
 * initialises. Each draw calls GameManager.init, and the second draw also loads app data and, for
 * language index 4, a small text font. Once tick has summed more than 3000 ms, the screen clears
 * itself and opens the main menu with its music.
 */
package dormerix.screens;

import dormerix.game.BitmapFont;
import dormerix.game.GameManager;
import dormerix.game.Painter;
import dormerix.graphics.Draw;
import dormerix.graphics.Image2;
import dormerix.graphics.ImageLoader;
import dormerix.system.AppCanvas;
import dormerix.system.Application;
import dormerix.system.Screens;
import dormerix.ui.Screen;

/**
 * Splash screen
 */
public final class SplashScreen extends Screen {
	private Image2 splashImage = null;

	private int elapsed = 0;
	private int frames = 0;

	public SplashScreen() {
		splashImage = ImageLoader.load("/splash.png");		
		elapsed = 0;
	}

	public final void drawBackground() { }
	public final void drawForeground() { }

	public final void draw() {
		Draw.setColor(0x000000);
		Draw.fillRect(0, 0, GameManager.screenWidth, GameManager.screenHeight);

		if (splashImage != null) {
			Draw.drawImage(splashImage, GameManager.screenWidth / 2, GameManager.screenHeight / 2, 3);
		}

		int lineY = GameManager.mainFont.getHeight();
		Painter.drawString(GameManager.gameTexts.getLocalized(Screens.languageIndex, "TID_LOADING"), GameManager.screenWidth / 2, GameManager.screenHeight - lineY / 2, 33, 0);

		// Runs on every draw call, not only the first.
		GameManager.init();

		frames++;

		// Data loads on the second frame, after the splash has been painted at least once.
		if (frames == 2) {
			GameManager.loadAppData();

			if (Screens.languageIndex == 4) {
				GameManager.textFont = new BitmapFont();
				GameManager.textFont.load("/font_small.txt");
			}
		}
	}

	public final void tick(int millis) {
		elapsed += millis;

		// Menu music starts first and is then stopped right away when music is turned off in the
		// settings.
		if (elapsed > 3000) {
			Screen.setCurrent(null);
			
			GameManager.playMenuMusic();
			GameManager.showMenu();

			if (!Screens.musicEnabled) {
				GameManager.music.stop();
			}
		}
	}
}
