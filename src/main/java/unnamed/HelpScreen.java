/*
 * Help page that loads one image on first entry and paints it at the left edge, centred
 * vertically.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class HelpScreen extends Screen {

    public HelpScreen(Game game) {
        this.game = game;
    }

    public final void paint(Graphics g) {
        if (image != null) {
            // Centres the image in the height left after 26 pixels at the top and 72 at the
            // bottom: height 320 and a 200-pixel image give y = 26 + 22 / 2 = 37.
            float yPos = 26.0f + (game.height - 26 - 72 - image.height) / 2.0f;
            image.draw(g, 0.0f, yPos);
        }
    }

    /**
     * Loaded on the first entry, so paint draws nothing before that.
     */
    public final void enter(int t) {
        if (image == null) {
            game.ensureLoaded();
            image = SpriteLoader.loadSprite("interface/help.png");
        }
    }

    public final String getTitle() {
        return Game.getText(364);
    }

    public int getId() {
        return 9;
    }

    public final void collectItems(Vector out) {}

    public final void collectRefs(Vector out) {}

    public boolean isActive() { return true; }

    private Game game;
    private Sprite image;
}
