package dormerix.system;

import dormerix.game.GameManager;
import dormerix.screens.CreditsMenu;
import dormerix.screens.MainMenu;
import dormerix.screens.MenuScreen;
import dormerix.screens.PauseMenu;
import dormerix.ui.MenuItem;
import dormerix.ui.Screen;
import dormerix.view.Viewport;

import java.io.DataInputStream;

/**
 * The settings, kept in the record store "Settings", and the options screen that changes them:
 * music on or off, and the credits. Back returns to the pause menu during a game, else to the
 * main menu.
 */
public final class Screens extends MenuScreen {
    private static final String STORE = "Settings";
    /** Index of the language the texts are loaded in. */
    public static int languageIndex = 0;
    public static boolean musicEnabled = true;
    /** The tile set, as Board.setDistribution takes it. */
    public static int distribution = 0;

    public Screens() {
        addItems();
        setupLayout();
        setIcons(Constants.softKeyLeftImage, Constants.softKeyRightImage, null, null);
        setHeader(new MenuItem(GameManager.gameTexts.getLocalized(languageIndex, "TID_OPTIONS")));
    }

    private void addItems() {
        addOption(GameManager.gameTexts.getLocalized(languageIndex, musicEnabled ? "TID_MUSIC_ON" : "TID_MUSIC_OFF"));
        addSecondOption(GameManager.gameTexts.getLocalized(languageIndex, "ID_CREDITS"));
    }

    public void onCommand(int commandId) {
        if (commandId == 0) {
            musicEnabled = !musicEnabled;
            GameManager.music.stop();
            if (!Viewport.paused) {
                GameManager.playMenuMusic();
            }
            clearItems();
            addItems();
        } else if (commandId == 1) {
            Screen.setCurrent(new CreditsMenu());
        }
    }

    public boolean onBack() {
        Screen.setCurrent(Viewport.paused ? new PauseMenu() : new MainMenu());
        return true;
    }

    /** Writes the settings the first time the game runs. */
    public static void initStorage() {
        RecordStore store = RecordStore.open(STORE);
        if (store == null) {
            saveSettings();
            return;
        }
        try {
            store.close();
        } catch (Exception e) {
            System.out.println("Settings not closed: " + e);
        }
    }

    public static void loadSettings() {
        RecordStore store = RecordStore.open(STORE);
        if (store == null) {
            return;
        }
        try {
            DataInputStream in = store.openInputStream();
            if (in != null) {
                musicEnabled = in.readBoolean();
            }
            store.close();
        } catch (Exception e) {
            System.out.println("Settings not read: " + e);
        }
    }

    public static void saveSettings() {
        RecordStore store = RecordStore.create(STORE);
        if (store == null) {
            return;
        }
        try {
            store.openOutputStream().writeBoolean(musicEnabled);
            store.flush();
            store.close();
        } catch (Exception e) {
            System.out.println("Settings not saved: " + e);
        }
    }
}
