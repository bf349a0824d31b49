/*
 * Starts the emulator, runs frames for 200 ms, and checks that the language menu shows at the
 * 240x320 size the driver requests.
 */
package dormerix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.screens.LanguageMenu;
import dormerix.ui.Controller;

import org.junit.Test;

public class StartTest {
    @Test
    public void theMidletStartsOnTheLanguageMenu() {
        GameDriver.start();
        GameDriver.run(200);
        assertTrue(Controller.getCurrent() instanceof LanguageMenu);
        assertEquals(240, GameManager.screenWidth);
        assertEquals(320, GameManager.screenHeight);
    }
}
