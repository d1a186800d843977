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
     * Draws Strings.dialogText one line per '\n', centred horizontally (anchor 17 is HCENTER|TOP).
     * The first line sits 25 px above the bottom, raised by the font ascent. An empty string draws
     * nothing.
     */
    protected static void drawDialog(Graphics graphics, Game game) {
        game.font.setColor(255, 255, 255, 255);
        Font font = game.font;
        String str = Strings.dialogText;
        int i = game.width;
        int i2 = game.height;
        float f = (float) (i2 - 25);
        float f2 = (float) (i / 2);
        Graphics graphics2 = graphics;
        Font font2 = font;
        graphics2.setColor(font2.color);
        float f3 = f - font2.ascent;
        int i4 = 0;
        int lineHeight = DeviceBridge.lineHeight(font2.face);
        while (i4 < str.length()) {
            int indexOf = str.indexOf(10, i4);
            if (indexOf < 0) {
                // The last segment has no newline, so its final character is kept. A '\r' left
                // over from CRLF text becomes a space and is trimmed away.
                indexOf = str.length() - 1;
            }
            String substring = str.charAt(indexOf) == 10 ? str.substring(i4, indexOf) : str.substring(i4, indexOf + 1);
            String trim = substring.replace('\r', ' ').trim();
            i4 = indexOf + 1;
            DeviceBridge.drawString(graphics2, trim, (int) f2, (int) f3, 17, font2.face);
            f3 += (float) lineHeight;
        }
    }
}
