package dormerix.game;

import static org.junit.Assert.assertEquals;

import dormerix.screens.LanguageMenu;

import org.junit.Test;

public class StartTest {
    @Test
    public void theMidletStartsOnTheLanguageMenu() {
        GameDriver.start();
        GameDriver.waitFor(LanguageMenu.class);
        assertEquals(240, GameManager.screenWidth);
        assertEquals("English", GameManager.gameTexts.getLocalized(0, "TID_LANGUAGE_ENGLISH"));
    }
}
