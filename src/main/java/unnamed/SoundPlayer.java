package unnamed;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays the game's sound effects from /sounds/<id>.wav; any failure just means silence.
 */
public final class SoundPlayer {
    /** The players started so far: Integer id -> Player. */
    private final Hashtable players = new Hashtable();

    /**
     * Makes a player with no sounds going.
     */
    public SoundPlayer() {
    }

    /**
     * Plays sound id, closing an earlier player of the same id first.
     */
    public final void playSound(int id) {
        Integer key = new Integer(id);
        Player old = (Player) this.players.remove(key);
        if (old != null) {
            close(old);
        }
        Player player = null;
        try {
            InputStream in = this.getClass().getResourceAsStream("/sounds/" + id + ".wav");
            if (in == null) {
                return;
            }
            player = Manager.createPlayer(in, "audio/x-wav");
            player.realize();
            player.prefetch();
            this.players.put(key, player);
            player.start();
        } catch (Throwable t) {
            if (player != null) {
                this.players.remove(key);
                close(player);
            }
        }
    }

    /**
     * Stops and closes every player.
     */
    public final void resetSounds() {
        Enumeration e = this.players.elements();
        while (e.hasMoreElements()) {
            close((Player) e.nextElement());
        }
        this.players.clear();
    }

    /**
     * Stops and closes player, ignoring errors.
     */
    private static void close(Player player) {
        try {
            player.stop();
        } catch (Throwable t) {
        }
        try {
            player.close();
        } catch (Throwable t) {
        }
    }
}
