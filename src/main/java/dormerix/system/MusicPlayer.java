package dormerix.system;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Loops the game's MIDI tunes. Where the device cannot play them the game goes on silent.
 */
public final class MusicPlayer {
    private Player player;
    private String tune;

    /** Starts with no tune chosen. */
    public void init() {
        stop();
        tune = null;
    }

    /** Loops the tune of a resource from its start. */
    public void play(String resource) {
        stop();
        tune = resource;
        play();
    }

    /** Goes on with the last tune. */
    public void play() {
        if (tune == null || player != null) {
            return;
        }
        try {
            player = Manager.createPlayer(ResourceLoader.open(tune), "audio/midi");
            player.setLoopCount(-1);
            player.start();
        } catch (Exception e) {
            System.out.println("No music: " + e);
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            player.close();
            player = null;
        }
    }
}
