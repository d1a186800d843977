package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Small static helpers for text on the device.
 */
public final class DeviceBridge {

    /**
     * Returns the height of a line of text in the face.
     */
    public static final int lineHeight(javax.microedition.lcdui.Font face) {
        return face.getHeight();
    }

    /**
     * Draws s in the face at (x, y) with the given lcdui anchor.
     */
    public static final void drawString(Graphics g, String s, int x, int y, int anchor,
            javax.microedition.lcdui.Font face) {
        g.setFont(face);
        g.drawString(s == null ? "" : s, x, y, anchor);
    }

    /**
     * Returns pattern with its first "%s" replaced by arg (pattern itself if it has none).
     */
    public static final String format(String pattern, String arg) {
        if (pattern == null) {
            return "";
        }
        int at = pattern.indexOf("%s");
        if (at < 0) {
            return pattern;
        }
        return new StringBuffer().append(pattern.substring(0, at)).append(arg == null ? "" : arg)
                .append(pattern.substring(at + 2)).toString();
    }
}
