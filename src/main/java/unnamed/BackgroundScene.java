/*
 * Full-screen scene that draws one background image and sends the game back on any press the base
 * screen does not handle.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class BackgroundScene extends Screen {
    private Sprite background;
    private Game game;

    public BackgroundScene(Game game) {
        this.game = game;
    }

    public final void paint(Graphics graphics) {
        if (this.background != null) {
            this.background.draw(graphics, 0.0f, 0.0f);
        }
    }

    public final void enter(int state) {
        // Loaded only on the first enter; later entries reuse the same sprite.
        if (this.background == null) {
            this.game.ensureLoaded();
            this.background = SpriteLoader.loadSprite("interface/bkg_full.png");
        }
    }

    public final String getTitle() {
        return " ";
    }

    public final int getId() {
        return 12;
    }

    public final void collectItems(Vector table) {
    }

    public final void collectRefs(Vector table) {
    }

    public final boolean isFullScreen() {
        return true;
    }

    public final boolean onPress(int x, int y) {
        // The press is reported as handled either way, so nothing beneath this scene receives it.
        if (!super.onPress(x, y)) {
            this.game.goBack();
        }
        return true;
    }
}
