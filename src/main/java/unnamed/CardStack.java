package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws a teaser caption, wrapped and centred on the screen at a given height.
 */
public final class CardStack {
    private Game game;

    public CardStack(Game game) {
        this.game = game;
    }

    public final void draw(Graphics g, CardResult result, float y) {
        if (result == null) {
            return;
        }
        Font font = this.game.smallFont;
        font.setColor(255, 255, 255, 255);
        font.setWrap(result.right, this.game.width - 40, true);
        font.drawText(g, result.right, (this.game.width - font.wrappedWidth(result.right)) / 2.0f, y);
    }
}
