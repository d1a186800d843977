/*
 * Base toolbar button: a rectangle placed by slot along the bottom of the screen, sized from its
 * sprite on load, that shows a short highlight after each hit.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ToolbarButton extends Rect {
    Sprite sprite;
    int type;
    float pressTimer;

    public ToolbarButton(int type, int slot) {
        this.type = type;
        this.pressTimer = 0.0f;
        // Slots are 72 px apart, starting at width/2 - 180: with a width of 480, slot 2 sits at x
        // 204. y is 68 px above the bottom.
        this.x = (float) (((Game.instance().width / 2) - 180) + (slot * 72));
        this.y = (float) ((Game.instance().height - 72) + 4);
        Game.instance().ensureLoaded();
    }

    final void load(String str) {
        Game.instance().ensureLoaded();
        this.sprite = SpriteLoader.loadSprite(str);
        this.width = (float) this.sprite.width;
        this.height = (float) this.sprite.height;
    }

    void paint(Graphics graphics) {
        if (this.pressTimer > 0.0f) {
            Game.instance().speedup.tap.draw(graphics, this.x, this.y);
        }
        this.sprite.draw(graphics, this.x, this.y);
    }

    final void update() {
        // press sets the timer to 0.1 and each update takes away a 60th, so the tap sprite shows
        // for about 6 updates.
        if (this.pressTimer > 0.0f) {
            this.pressTimer -= 0.016666668f;
        }
    }

    final boolean press(int x, int y) {
        // Points exactly on an edge count as hits.
        if (((float) x) < this.x || ((float) x) > this.x + this.width || ((float) y) < this.y || ((float) y) > this.y + this.height) {
            return false;
        }
        this.pressTimer = 0.1f;
        return true;
    }
}
