/*
 * Checks the text bundle for each language index and what it falls back to, that a choice on the
 * language menu changes later button labels, Painter's line wrapping, and that input is ignored
 * while the display is landscape. A single emulator start in @BeforeClass serves all the tests.
 */
package dormerix.game;

import static dormerix.game.GameDriver.key;
import static dormerix.game.GameDriver.runUntil;
import static dormerix.game.GameDriver.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dormerix.screens.LanguageMenu;
import dormerix.screens.GameSettings;
import dormerix.screens.SoundOptions;
import dormerix.system.Screens;
import dormerix.ui.Button;
import dormerix.ui.Controller;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The texts of the eight languages, their layout, and the screen turned sideways. */
public class TextsTest {
    @BeforeClass
    public static void start() {
        GameDriver.start();
    }

    @Test
    public void theBundleLoadsTheChosenLanguage() {
        TextBundle turkish = TextBundle.load("/gameTexts.EEE", 7);
        // The bundle reports eight languages; index 7 gives the Turkish word for quit.
        assertEquals(8, turkish.getCount());
        assertEquals("Çıkış", turkish.getLocalized(7, "TID_QUIT"));
        // The English player text keeps its trailing space.
        assertEquals("Player ", TextBundle.load("/gameTexts.EEE", 0).getLocalized(0, "TID_PLAYER"));
    }

    @Test
    public void anUnknownKeyOrLanguageFallsBackToTheKeyName() {
        assertEquals("TID_NOTHING", TextBundle.load("/gameTexts.EEE", 1).getLocalized(1, "TID_NOTHING"));
        // Index 9 is past the eight languages, yet the lookup still returns the key name instead
        // of failing.
        assertEquals("TID_PLAY", TextBundle.load("/gameTexts.EEE", 9).getLocalized(9, "TID_PLAY"));
    }

    @Test
    public void theLanguageChosenShowsInTheLaterScreens() throws Exception {
        Controller.setCurrent(new LanguageMenu());
        key(56);
        // One step down and 5 pick language index 1, whose play button must read "Spielen".
        key(53);
        runUntil(SoundOptions.class);
        assertEquals(1, Screens.languageIndex);
        GameManager.showMenu();
        java.lang.reflect.Field label = Button.class.getDeclaredField("label");
        label.setAccessible(true);
        assertEquals("Spielen", label.get(screen().getButton(1000)));
        Controller.setCurrent(new LanguageMenu());
        // 5 without moving picks index 0 again, so later tests see "Play" and not the German
        // labels.
        key(53);
        runUntil(SoundOptions.class);
        GameManager.showMenu();
        assertEquals("Play", label.get(screen().getButton(1000)));
    }

    @Test
    public void textIsWrappedToTheWidthAndAtLineBreaks() {
        Vector lines = Painter.wrapText("one two three four five six seven\u00ffeight", "", 80, 0);
        for (int i = 0; i < lines.size(); i++) {
            assertTrue(GameManager.mainFont.stringWidth((String) lines.elementAt(i)) <= 80);
        }
        assertEquals("eight", lines.lastElement());
        // Joining the lines with spaces gives back the words in order, so breaks only replace
        // spaces and no word is lost.
        assertEquals("one two three four five six seven eight", String.join(" ", lines));
    }

    @Test
    public void sidewaysTheGameDropsInputAndGoesOnWhenTurnedBack() {
        GameManager.showMenu();
        Controller menu = Controller.getCurrent();
        GameDriver.turn(320, 240);
        // This 5 arrives while the display is landscape and must be dropped, leaving the same menu
        // current after turning back.
        key(53);
        GameDriver.run(100);
        GameDriver.turn(240, 320);
        assertSame(menu, Controller.getCurrent());
        key(53);
        // Back in portrait, the same key now opens the game settings.
        assertTrue(screen() instanceof GameSettings);
    }
}
