package unnamed;

import java.util.Vector;

/**
 * The buttons the credits screen shares: the panel (below the name, version and vendor lines)
 * and the stars (donate) button. loaded is set once they are loaded and in extras.
 */
public final class DonateScreen {
    public Button2 backPos;
    public Button2 donatePos;
    public Vector extras = new Vector();
    public boolean loaded;

    public DonateScreen(Game game) {
        this.backPos = new Button2(30.0f, (game.height - 320) / 2);
        this.donatePos = new Button2(110.0f, game.height / 2);
    }
}
