/*
 * Toolbar button of type 5 in slot 3 that also draws the scroll list's picture at 0.6 scale beside
 * its right edge.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class LogButton extends ToolbarButton {
    LogButton(int i, int i2) {
        super(5, 3);
    }

    final void paint(Graphics graphics) {
        super.paint(graphics);
        Game instance = Game.instance();
        instance.renderer.drawSprite(graphics, instance.scrollList.picture, this.x + this.width, this.y, 0.6f);
    }
}
