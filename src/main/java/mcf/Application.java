package mcf;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Game;

/**
 * The MIDlet: reads the JAD's values, shows the Game and starts its loop; the game is saved when
 * the MIDlet is paused or closed.
 */
public class Application extends MIDlet {
    public static Application instance;
    /** MIDlet-Name. */
    public static String name;
    /** MIDlet-Version. */
    public static String version;
    /** MIDlet-Vendor. */
    public static String vendor;
    /** MIDlet-Info-URL, where the full version is offered. */
    public static String fullVersionLink;

    /**
     * True when a full version is offered.
     */
    public static boolean a() {
        return fullVersionLink != null;
    }

    protected void startApp() {
        if (instance == null) {
            instance = this;
            name = getAppProperty("MIDlet-Name");
            version = getAppProperty("MIDlet-Version");
            vendor = getAppProperty("MIDlet-Vendor");
            fullVersionLink = getAppProperty("MIDlet-Info-URL");
            Game game = new Game();
            Display.getDisplay(this).setCurrent(game);
            game.start();
        }
    }

    protected void pauseApp() {
        save();
    }

    protected void destroyApp(boolean unconditional) {
        save();
    }

    private static void save() {
        if (Game.instance() != null) {
            Game.instance().saver.save();
        }
    }
}
