/*
 * Runs the menus through GameDriver after a single emulator start, sending MIDP key codes (53 for
 * 5, 56 for 8, 50 for 2, soft keys -6 and -7) or taps, and checking the current screen or the
 * static settings it changes. Each test first sets the screen it needs, using
 * Controller.setCurrent or GameManager.showMenu. The tests share static state such as
 * Viewport.paused, Screens.musicEnabled and the GameController fields, so each one sets what it
 * depends on before it starts, and some restore it at the end.
 */
package dormerix.game;

import static dormerix.game.GameDriver.LEFT_SOFT;
import static dormerix.game.GameDriver.RIGHT_SOFT;
import static dormerix.game.GameDriver.key;
import static dormerix.game.GameDriver.runUntil;
import static dormerix.game.GameDriver.screen;
import static dormerix.game.GameDriver.tap;
import static dormerix.game.GameDriver.tapButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.board.GameController;
import dormerix.screens.CreditsMenu;
import dormerix.screens.GameSettings;
import dormerix.screens.HelpScreen;
import dormerix.screens.LanguageMenu;
import dormerix.screens.LoadingScreen;
import dormerix.screens.MainMenu;
import dormerix.screens.PauseMenu;
import dormerix.screens.QuitDialog;
import dormerix.screens.SoundOptions;
import dormerix.screens.SplashScreen;
import dormerix.screens.LogoScreen;
import dormerix.system.Screens;
import dormerix.ui.Controller;
import dormerix.view.Viewport;

import org.junit.BeforeClass;
import org.junit.Test;

/** The menus and their screens, by keys (soft keys -6 and -7, 2 4 6 8 and 5) and by touch. */
public class MenuTest {
    @BeforeClass
    public static void start() {
        GameDriver.start();
        // Called once after start, so every test here runs with the app data loaded.
        GameManager.loadAppData();
    }

    @Test
    public void theStartChainLeadsToTheMainMenu() {
        Controller.setCurrent(new LanguageMenu());
        // 5 picks the language that is highlighted first, which leads on to the sound options.
        key(53);
        runUntil(SoundOptions.class);
        // A tap near the bottom-right corner of the 240x320 display answers the sound question,
        // and the assertion checks that it leaves music off.
        tap(230, 315);
        assertFalse(Screens.musicEnabled);
        runUntil(LogoScreen.class);
        tap(120, 160);
        runUntil(SplashScreen.class);
        // The splash screen moves on by itself, so frames are run until the main menu appears.
        runUntil(MainMenu.class);
    }

    @Test
    public void theMainMenuOpensItsScreens() {
        // The help screen goes back to the main menu only while this flag is false, so the help
        // step below depends on it.
        Viewport.paused = false;
        GameManager.showMenu();
        tapButton(1000);
        assertTrue(screen() instanceof GameSettings);
        // The right soft key returns to the main menu; 8 then moves down one entry and 5 opens the
        // options.
        key(RIGHT_SOFT);
        key(56);
        key(53);
        assertTrue(screen() instanceof Screens);
        key(RIGHT_SOFT);
        // Two steps down reach help, which the left soft key opens here.
        key(56);
        key(56);
        key(LEFT_SOFT);
        assertTrue(screen() instanceof HelpScreen);
        key(RIGHT_SOFT);
        tapButton(1003);
        assertTrue(screen() instanceof QuitDialog);
        // The corner tap declines the quit dialog, so the app stays on the main menu.
        tap(230, 315);
        assertTrue(screen() instanceof MainMenu);
    }

    @Test
    public void helpHasSevenPagesAndGoesBackWhereItCameFrom() throws Exception {
        Viewport.paused = false;
        Controller.setCurrent(new HelpScreen());
        java.lang.reflect.Field page = HelpScreen.class.getDeclaredField("page");
        page.setAccessible(true);
        // The page index wraps, so after seven presses it reads 1, 2 … 6, then 0.
        for (int i = 1; i <= 7; i++) {
            key(LEFT_SOFT);
            assertEquals(i % 7, page.getInt(screen()));
        }
        key(RIGHT_SOFT);
        assertTrue(screen() instanceof MainMenu);
        // With the game paused, the same back tap must lead to the pause menu; the flag is reset
        // afterwards for later tests.
        Viewport.paused = true;
        Controller.setCurrent(new HelpScreen());
        tap(230, 315);
        assertTrue(screen() instanceof PauseMenu);
        Viewport.paused = false;
    }

    @Test
    public void optionsSwitchTheMusicAndShowTheCredits() {
        Viewport.paused = false;
        Controller.setCurrent(new Screens());
        // Compared with the value before the tap, because earlier tests may have left music on or
        // off.
        boolean music = Screens.musicEnabled;
        tapButton(1000);
        assertEquals(!music, Screens.musicEnabled);
        key(56);
        key(53);
        assertTrue(screen() instanceof CreditsMenu);
        // The left soft key keeps the credits open; only the right soft key leaves them.
        key(LEFT_SOFT);
        assertTrue(screen() instanceof CreditsMenu);
        key(RIGHT_SOFT);
        assertTrue(screen() instanceof Screens);
        tap(230, 315);
        assertTrue(screen() instanceof MainMenu);
    }

    @Test
    public void gameSettingsCycleTheGameAndStartIt() {
        GameController.strategy = 0;
        GameController.mode = 0;
        Controller.setCurrent(new GameSettings());
        for (int i = 0; i < 4; i++) {
            // Four steps down reach the mode row, and 5 changes mode from 0 to 1; 2 then steps
            // back up one row to strategy.
            key(56);
        }
        key(53);
        assertEquals(1, GameController.mode);
        key(50);
        key(53);
        assertEquals(1, GameController.strategy);
        tapButton(1004);
        assertEquals(1, GameController.level);
        tapButton(1005);
        assertEquals(2, GameController.mode);
        tapButton(1003);
        // Two presses take strategy from 1 back to 0, so the value wraps.
        tapButton(1003);
        assertEquals(0, GameController.strategy);
        tapButton(1002);
        // Starting the game sets four players and shows the loading screen.
        assertEquals(4, GameController.playerCount);
        assertTrue(screen() instanceof LoadingScreen);
    }

    @Test
    public void turningLandscapeWithNoScreenOpensThePauseMenu() {
        // The test sets a game state with no screen shown, turns the display, and restores state 3
        // at the end.
        GameManager.gameState = 4;
        Controller.setCurrent(null);
        GameDriver.turn(320, 240);
        GameDriver.turn(240, 320);
        assertTrue(screen() instanceof PauseMenu);
        GameManager.gameState = 3;
    }
}
