/*
 * Holds a show flag that Game checks on each paint and each release. While it is showing, paint
 * dims the whole screen and draws a fixed 200x120 rounded panel centred on the canvas, with the
 * title in the big font when asked.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A card shown over the screen after a teaser, with its title. The next tap hides it.
 */
public final class CardView {
    public String title = "";
    public boolean showTitle;
    private boolean showing;

    public final boolean isShowing() {
        return this.showing;
    }

    public final void show() {
        this.showing = true;
    }

    public final void hide() {
        this.showing = false;
    }

    public final void paint(Graphics g) {
        Game game = Game.instance();
        int w = 200;
        int h = 120;
        int x = (game.width - w) / 2;
        int y = (game.height - h) / 2;
        game.drawOverlay(g);
        g.setColor(0xF0E0C0);
        g.fillRoundRect(x, y, w, h, 16, 16);
        g.setColor(0x302619);
        g.drawRoundRect(x, y, w, h, 16, 16);
        if (this.showTitle) {
            game.bigFont.setColor(48, 38, 25, 255);
            // The baseline sits half the ascent below the panel's middle, so the letters sit about
            // centred.
            game.bigFont.drawString(g, this.title, x + (w - game.bigFont.stringWidth(this.title)) / 2.0f, y + h / 2 + game.bigFont.ascent / 2.0f);
            // The big font is shared, so its colour goes back to white for other callers.
            game.bigFont.setColor(255, 255, 255, 255);
        }
    }
}
