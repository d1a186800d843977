/*
 * Screen that loads four sprites on first entry and paints the background and a button image.
 * Tapping the button passes Application.fullVersionLink to Game.handleCommand, and other taps go
 * to the base Screen handler.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import mcf.Application;

public final class UnlockScreen extends Screen {

    public final String getTitle() {
        return " ";
    }
    public UnlockScreen(Game game){
        this.game = game ;
    }

    public final int getId() {
        return 11;
    }

    public final void collectItems(Vector out) {}

    public final void collectRefs(Vector out) {}

    public final boolean isActive() { return true; }

    public final boolean onPress(int x, int y) {
        if (getButton.contains(x, y)) {
            Game.handleCommand(Application.fullVersionLink);
            return true;
        }
        return super.onPress(x, y);
    }

    public final void paint(Graphics g) {
        if (background != null) {
            background.draw(g, 0.0f, 0.0f);
        }
        if (getImage != null) {
            // Drawn at the button rect's corner, and the rect takes the image's size, so the
            // picture and its hit area line up.
            getImage.draw(g, getButton.x, getButton.y);
        }
    }

    /**
     * Sprites load on entry, each after ensureLoaded. getButton is only built here, so
     * onPress relies on enter having run at least once.
     */
    public final void enter(int t) {
        if (background == null) {
            game.ensureLoaded();
            background = SpriteLoader.loadSprite("interface/bkg_full.png");
        }
        if (unlockImage == null) {
            game.ensureLoaded();
            unlockImage = SpriteLoader.loadSprite("interface/unlock_full.png");
        }
        if (getImage == null) {
            game.ensureLoaded();
            getImage = SpriteLoader.loadSprite("interface/get_full.png");
        }
        if (restoreImage == null) {
            game.ensureLoaded();
            restoreImage = SpriteLoader.loadSprite("interface/restore_full.png");
        }

        // Screens taller than 320 move the button down 50 pixels, from y 138 to 188; x stays at
        // 140.
        int yOff = (game.height > 320) ? 50 : 0;
        // getImage must have loaded by this point; the rect is rebuilt on every entry.
        getButton = new Rect(140.0f, yOff + 138, getImage.width, getImage.height);
    }

    private Game game;
    private Sprite background;
    private Sprite unlockImage;
    private Rect getButton;
    private Sprite getImage;
    private Sprite restoreImage;
}
