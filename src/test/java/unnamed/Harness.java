package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.app.Headless;

/**
 * Starts the real MIDlet once in MicroEmulator's headless host (360x640, records in memory) and
 * hands the running Game to the tests.
 */
final class Harness {
    private static Game game;
    /** The state the MIDlet started in. */
    static int firstState;

    static synchronized Game game() throws Exception {
        if (game == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] {"--resizableDevice", "360", "640", "--rms", "memory", "--propertiesjad", "src/main/jad/app.jad", "--appclassloader", "system", "mcf.Application"});
            for (int i = 0; i < 600 && Game.instance() == null; i++) {
                Thread.sleep(50);
            }
            game = Game.instance();
            while (game.hud == null) {
                Thread.sleep(20);
            }
            firstState = game.state;
        }
        return game;
    }

    /** A tap: press and release at one point, as the host delivers it. */
    static void tap(Game game, int x, int y) {
        game.pointerPressed(x, y);
        game.pointerReleased(x, y);
    }

    /** Paints the game into an offscreen image and returns its pixels. */
    static int[] paint(Game game) {
        Image image = Image.createImage(360, 640);
        game.paint(image.getGraphics());
        int[] rgb = new int[360 * 640];
        image.getRGB(rgb, 0, 360, 0, 0, 360, 640);
        return rgb;
    }

    /** True when the save record exists. */
    static boolean saved() throws Exception {
        RecordStore store = RecordStore.openRecordStore("save", true);
        int n = store.getNumRecords();
        store.closeRecordStore();
        return n > 0;
    }
}
