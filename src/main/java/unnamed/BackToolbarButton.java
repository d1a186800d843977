/*
 * Back button for the toolbar. load takes the normal sprite path and then a separate menu icon
 * path, and paint shows the menu icon in its place while the game's phase is 1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BackToolbarButton extends ToolbarButton {
    private Sprite menuIcon;

    BackToolbarButton(int i, int i2) {
        // Always type 0 in slot 0, whatever the arguments.
        super(0, 0);
    }

    final void load(String str, String str2) {
        super.load(str);
        Game.instance().ensureLoaded();
        this.menuIcon = SpriteLoader.loadSprite(str2);
    }

    final void paint(Graphics graphics) {
        if (this.pressTimer > 0.0f) {
            Game.instance().speedup.tap.draw(graphics, this.x, this.y);
        }
        if (Game.instance().phase() == 1) {
            this.menuIcon.draw(graphics, this.x, this.y);
            return;
        }
        this.sprite.draw(graphics, this.x, this.y);
    }
}
