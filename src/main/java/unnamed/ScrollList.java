package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The log: one row per discovery (ingredient + ingredient = result), between the top bar and the
 * toolbar. picture counts the entries not seen yet.
 */
public final class ScrollList {
    public Vector items = new Vector();
    public int itemHeight = 90;
    public int viewportHeight;
    public int visibleCount;
    public int picture;
    private Game game;

    public ScrollList(Game game) {
        this.game = game;
        this.visibleCount = (game.height - 26 - 72) / this.itemHeight;
        // Whole rows only, so the log opens with its last row at the bottom edge.
        this.viewportHeight = this.visibleCount * this.itemHeight;
    }

    /**
     * Clears the count of new entries.
     */
    public final void reset() {
        this.picture = 0;
    }

    /**
     * Draws the rows scrolled by offset, clipped to the viewport.
     */
    public final void paint(Graphics g, float offset, boolean moving) {
        g.setClip(0, 26, this.game.width, this.viewportHeight);
        float x = (this.game.width - 300) / 2.0f;
        for (int i = 0; i < this.items.size(); i++) {
            float y = 26 + i * this.itemHeight - offset;
            if (y + this.itemHeight < 26 || y > 26 + this.viewportHeight) {
                continue;
            }
            CardResult entry = (CardResult) this.items.elementAt(i);
            this.game.font.setColor(255, 255, 255, 255);
            drawText(g, entry.left, x, y + 4, 0.8f);
            this.game.font.drawString(g, "+", x + 84, y + 36);
            drawText(g, entry.right, x + 110, y + 4, 0.8f);
            this.game.font.drawString(g, "=", x + 194, y + 36);
            drawText(g, entry.result, x + 220, y + 4, 0.8f);
        }
        g.setClip(0, 0, this.game.width, this.game.height);
    }

    /**
     * Draws an element's icon (68 px times scale) at (x, y) and its translated name under it.
     */
    public final void drawText(Graphics g, String key, float x, float y, float scale) {
        ShopItem item = (ShopItem) this.game.shopItems.get(key);
        if (item.sprite == null) {
            this.game.loadItem(key);
        }
        float size = 68.0f * scale;
        item.sprite.drawScaled(g, x, y, size, size);
        String name = Strings.getInstance().translate(key);
        Font font = this.game.smallFont;
        font.drawString(g, name, x + (size - font.stringWidth(name)) / 2.0f, y + size + font.ascent);
    }
}
