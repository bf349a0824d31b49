/*
 * Covers settings and career data kept in record stores, the music player's handling of a missing
 * tune, and the host's pause, resume and exit. NAME_ASCENDING fixes the test order, so
 * whenQuitTheMidletEnds, which ends the MIDlet, runs after all the others.
 */
package dormerix.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dormerix.board.CareerStorage;
import dormerix.game.GameDriver;
import dormerix.game.GameManager;
import dormerix.screens.MainMenu;
import dormerix.screens.QuitDialog;
import dormerix.ui.Controller;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** Settings kept in the record stores, the music, and the host's pause, resume and exit (last). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LifecycleTest {
    @BeforeClass
    public static void start() {
        GameDriver.start();
    }

    @Test
    public void theSettingsAndTheCareerAreKeptInRecordStores() throws Exception {
        assertNotNull(RecordStore.open("Settings"));
        Screens.musicEnabled = false;
        // Saves false, sets true in memory, then loads, so the false can only come from the store.
        Screens.saveSettings();
        Screens.musicEnabled = true;
        Screens.loadSettings();
        assertFalse(Screens.musicEnabled);
        // Opening a store that does not exist gives null.
        assertNull(RecordStore.open("NoSuchStore"));
        CareerStorage.save();
        assertNotNull(RecordStore.open("UserCareer"));
    }

    @Test
    public void aTuneThatCannotPlayLeavesTheGameGoing() {
        MusicPlayer music = new MusicPlayer();
        // The test passes as long as no exception escapes playing a missing resource, replaying it
        // or stopping it.
        music.play("/no_such_tune.mid");
        music.play();
        music.stop();
    }

    @Test
    public void pausingHoldsTheGameAndResumingGoesOnWithItsMusic() throws Exception {
        Screens.musicEnabled = true;
        GameManager.showMenu();
        Controller menu = Controller.getCurrent();
        GameManager.music.init();
        Application midlet = Application.getInstance();
        midlet.pauseApp();
        assertTrue(GameManager.inputBlocked);
        GameDriver.run(100);
        midlet.startApp();
        assertFalse(GameManager.inputBlocked);
        assertSame(menu, Controller.getCurrent());
        java.lang.reflect.Field tune = MusicPlayer.class.getDeclaredField("tune");
        tune.setAccessible(true);
        // Just after resuming no tune is set; it reappears only after about 1.3 seconds of frames.
        assertNull(tune.get(GameManager.music));
        GameDriver.run(1300);
        assertEquals("/mainmenu.mid", tune.get(GameManager.music));
    }

    @Test
    public void whenQuitTheMidletEnds() {
        Controller.setCurrent(new MainMenu());
        GameDriver.tapButton(1003);
        assertTrue(Controller.getCurrent() instanceof QuitDialog);
        // Music is switched off before the left soft key confirms the quit, and after loading, the
        // stored value must read false even though true was set in memory just before.
        Screens.musicEnabled = false;
        GameDriver.key(-6);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Application);
        Screens.musicEnabled = true;
        Screens.loadSettings();
        assertFalse(Screens.musicEnabled);
    }
}
