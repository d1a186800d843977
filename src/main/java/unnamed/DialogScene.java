package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base for timed scenes. It holds the stage number, its card, stageTime in seconds and stageStart
 * in milliseconds.
 */
public class DialogScene extends Screen {
    int stage;
    CardResult currentLabel;
    float stageTime;
    long stageStart;

    DialogScene() {
    }

    boolean initialized = false;

    public boolean isActive() {
        return false;
    }

    public void paint(Graphics graphics) {
    }

    /**
     * Draws Strings.dialogText one line per '\n', centred horizontally.
     * The first line sits 25 px above the bottom, raised by the font ascent. An empty string draws
     * nothing.
     */
    protected static void drawDialog(Graphics graphics, Game game) {
        game.font.setColor(255, 255, 255, 255);
        Font font = game.font;
        String text = Strings.dialogText;
        graphics.setColor(font.color);
        float y = game.height - 25 - font.ascent;
        int start = 0;
        int lineHeight = DeviceBridge.lineHeight(font.face);
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                // The last segment has no newline, so its final character is kept. A '\r' left
                // over from CRLF text becomes a space and is trimmed away.
                end = text.length() - 1;
            }
            String line = text.charAt(end) == '\n' ? text.substring(start, end) : text.substring(start, end + 1);
            start = end + 1;
            DeviceBridge.drawString(graphics, line.replace('\r', ' ').trim(), game.width / 2, (int) y, Graphics.HCENTER | Graphics.TOP, font.face);
            y += lineHeight;
        }
    }
}
