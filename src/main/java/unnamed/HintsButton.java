/*
 * Toolbar button of type 3 in slot 2, drawn exactly as its base class.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HintsButton extends ToolbarButton {
    HintsButton(int i, int i2) {
        super(3, 2);
    }

    final void paint(Graphics graphics) {
        super.paint(graphics);
    }
}
