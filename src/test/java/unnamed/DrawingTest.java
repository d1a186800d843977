/*
 * Checks the drawing code by rendering onto blank white images and reading pixels back: scaled,
 * clipped, faded, rotated and tinted sprites, wrapped text from the game font and from
 * PlayerData.drawText, the hint box and the bitmap font. Every test but the last gets the Game
 * from Harness.game() and holds its lock while it uses the game's shared sprite and fonts. Tests
 * that change the coin's alpha, rotation or tint, or the font colour, set them back so that later
 * tests see the defaults. Colours are compared as 24-bit RGB with alpha masked off.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class DrawingTest {
    private static final int WHITE = 0xFFFFFF;

    private static Image blank(int w, int h) {
        // A fresh image filled white, so any pixel that is not WHITE afterwards is ink from the
        // code under test.
        Image image = Image.createImage(w, h);
        Graphics g = image.getGraphics();
        g.setColor(WHITE);
        g.fillRect(0, 0, w, h);
        return image;
    }

    private static int at(Image image, int x, int y) {
        // Reads a single pixel and masks off alpha so the result compares against plain RGB
        // constants.
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    /** True when some pixel of the band of rows y0..y1 is not white. */
    private static boolean ink(Image image, int y0, int y1) {
        // Scans one row at a time into a buffer as wide as the image and returns on the first
        // non-white pixel.
        int[] rgb = new int[image.getWidth()];
        for (int y = y0; y <= y1; y++) {
            image.getRGB(rgb, 0, rgb.length, 0, y, rgb.length, 1);
            for (int x = 0; x < rgb.length; x++) {
                if ((rgb[x] & 0xFFFFFF) != WHITE) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int coinColour(Sprite coin) {
        // The coin drawn at its natural size takes Sprite.drawScaled's direct drawImage path, so
        // its top-left pixel gives the reference colour that the scaled draws must match.
        Image image = blank(100, 100);
        coin.draw(image.getGraphics(), 0, 0);
        return at(image, 0, 0);
    }

    @Test
    public void scaledSpriteFillsItsRectangleWithinTheClipAndOffTheEdge() throws Exception {
        Game game = Harness.game();
        synchronized (game) {
            Sprite coin = game.coinIcon;
            int colour = coinColour(coin);
            Image image = blank(100, 100);
            Graphics g = image.getGraphics();
            // The target covers x 10..39 and y 20..59: its inner corners take the sprite colour,
            // and the pixel one step outside each edge stays white.
            coin.drawScaled(g, 10, 20, 30, 40);
            assertEquals(colour, at(image, 10, 20));
            assertEquals(colour, at(image, 39, 59));
            assertEquals(WHITE, at(image, 9, 20));
            assertEquals(WHITE, at(image, 10, 19));
            assertEquals(WHITE, at(image, 40, 59));
            assertEquals(WHITE, at(image, 39, 60));
            // partly off the image: the log's icons scroll past its clip and the screen's edge
            image = blank(100, 100);
            g = image.getGraphics();
            g.setClip(0, 0, 100, 50);
            // Drawn from x -10 over rows 30..69 under a clip of rows 0..49: ink reaches column 0
            // on row 49 and stops at row 50, the clip's edge.
            coin.drawScaled(g, -10, 30, 30, 40);
            assertEquals(colour, at(image, 0, 49));
            assertEquals(WHITE, at(image, 0, 50));
        }
    }

    @Test
    public void alphaBlendsRotationTurnsTheCornerAndTintColours() throws Exception {
        Game game = Harness.game();
        synchronized (game) {
            Sprite coin = game.coinIcon;
            int colour = coinColour(coin);
            try {
                Image image = blank(100, 100);
                // Alpha 128 makes mulA 128, so each source alpha is roughly halved before the
                // image blends onto white.
                coin.setAlpha(128);
                coin.drawScaled(image.getGraphics(), 10, 20, 30, 40);
                int blended = at(image, 25, 40);
                for (int shift = 0; shift <= 16; shift += 8) {
                    // Expected blend over white for blue, green and red in turn; for example, a
                    // source channel of 0 gives (0 * 128 + 255 * 127) / 255 = 127. The tolerance
                    // of 2 allows for small rounding differences.
                    int expected = (((colour >> shift) & 0xFF) * 128 + 255 * 127) / 255;
                    assertTrue(Math.abs(((blended >> shift) & 0xFF) - expected) <= 2);
                }
                coin.setAlpha(255);
                image = blank(100, 100);
                coin.setRotation(30);
                // At 30 degrees the corner pixel (10, 20) maps back to ux of about -7.3, outside
                // the source, so it is transparent and stays white; the centre maps back near the
                // source's centre.
                coin.drawScaled(image.getGraphics(), 10, 20, 30, 40);
                assertEquals(WHITE, at(image, 10, 20));
                assertEquals(colour, at(image, 25, 40));
                coin.setRotation(0);
                image = blank(100, 100);
                // Tint 255, 0, 0 zeroes green and blue and keeps red, so the centre shows only the
                // reference colour's red channel.
                coin.setColor(255, 0, 0, 255);
                coin.drawScaled(image.getGraphics(), 10, 20, 30, 40);
                assertEquals(colour & 0xFF0000, at(image, 25, 40));
            } finally {
                // The coin is the game's shared sprite, so its settings are restored even when an
                // assertion fails.
                coin.setAlpha(255);
                coin.setRotation(0);
                coin.setColor(255, 255, 255, 255);
            }
        }
    }

    @Test
    public void wrappedTextOfThreeLinesReportsThreeLinesHeight() throws Exception {
        Game game = Harness.game();
        synchronized (game) {
            Font font = game.font;
            String s = "Earth Water Fire";
            int h = (int) font.stringHeight(s);
            int widest = (int) Math.max(font.stringWidth("Earth"), font.stringWidth("Water"));
            // The wrap width is one pixel more than the wider of the first two words, and the test
            // expects the three words on three lines whose widest is that word.
            font.setWrap(s, widest + 1, false);
            assertEquals(3 * h, font.wrappedHeight(s));
            assertEquals(widest, (int) font.wrappedWidth(s));
            Image image = blank(200, 100);
            font.setColor(0, 0, 0, 255);
            // Drawn in black so that the third line's band shows ink and nothing shows below it.
            font.drawText(image.getGraphics(), s, 0, font.ascent);
            font.setColor(255, 255, 255, 255);
            assertTrue(ink(image, 2 * h, 3 * h - 1));
            assertTrue(!ink(image, 3 * h, 99));
            // After setPrevious, and again after setText, the test expects one line's height, and
            // after setText the unwrapped width.
            font.setPrevious(s);
            assertEquals(h, font.wrappedHeight(s));
            font.setText(s);
            assertEquals(h, font.wrappedHeight(s));
            assertEquals((int) font.stringWidth(s), (int) font.wrappedWidth(s));
            font.setPrevious(s);
            // Game.getText(344) filled with "Mud" by DeviceBridge.format must read exactly as
            // shown.
            assertEquals("You have created Mud!", DeviceBridge.format(Game.getText(344), "Mud"));
        }
    }

    @Test
    public void playerDataDrawTextStopsAtTheBottomAndGoesOnFromThere() throws Exception {
        Game game = Harness.game();
        synchronized (game) {
            String text = Game.getText(347);
            Font font = game.font;
            font.setColor(0, 0, 0, 255);
            Image image = blank(360, 100);
            int[] start = {0};
            int[] cursor = {0};
            Vector lines = new Vector();
            // A rect 2 * 13 + 6 = 32 high starting at y 10: lines at 10 and 23 fit, and one at 36
            // would end at 49, past 42. So exactly two lines are drawn and no ink appears from row
            // 42 down.
            PlayerData.drawText(image.getGraphics(), font, new Rect(10, 10, 200, 2 * 13 + 6), text, 13, 0, start, text.length(), cursor, lines);
            assertEquals(2, lines.size());
            // The two lines joined by one space must equal the text up to the cursor, and the
            // cursor must already be past the separator.
            assertEquals(lines.elementAt(0) + " " + lines.elementAt(1), text.substring(0, cursor[0]).trim());
            assertTrue(text.charAt(cursor[0]) != ' ');
            assertTrue(!ink(image, 10 + 2 * 13 + 6, 99));
            int stop = cursor[0];
            // The first call's cursor becomes the start of the second, whose 13 px rect holds one
            // line that begins exactly there.
            start[0] = stop;
            lines.removeAllElements();
            PlayerData.drawText(blank(360, 100).getGraphics(), font, new Rect(10, 10, 200, 13), text, 13, 0, start, text.length(), cursor, lines);
            assertEquals(1, lines.size());
            assertTrue(text.startsWith((String) lines.elementAt(0), stop));
            start[0] = 0;
            // A rect large enough for the whole text leaves the cursor at its length, and lines
            // may be null.
            PlayerData.drawText(blank(360, 100).getGraphics(), font, new Rect(10, 10, 340, 600), text, 13, 0, start, text.length(), cursor, null);
            assertEquals(text.length(), cursor[0]);
            font.setColor(255, 255, 255, 255);
        }
    }

    @Test
    public void hintBoxSitsBelowTheRectangle() throws Exception {
        Game game = Harness.game();
        synchronized (game) {
            Image image = blank(360, 200);
            // The rect ends at y 90; the test expects the box's two colours at rows 95 and 97 and
            // no ink on rows 0..94, so nothing is drawn above or over the rect.
            game.renderer.drawHint(image.getGraphics(), "Hint", new Rect(100, 50, 80, 40), 2, 5);
            assertEquals(0x302619, at(image, 140, 95));
            assertEquals(0xF0E0C0, at(image, 140, 97));
            assertTrue(!ink(image, 0, 94));
        }
    }

    @Test
    public void bitmapFontDrawsABoxGlyphAtThePen() throws Exception {
        Harness.game();
        // The test expects "Hi" to measure 9. Drawn with the pen at (20, 30), it should ink column
        // 20 on rows 30 and 41 while (19, 30), (20, 29) and the inner (21, 31) stay white.
        byte[] hi = BitmapFont.encodeText("Hi").getBytes();
        assertEquals(9, BitmapFont.measureText(hi, 0, 0, 0, 0));
        Image image = blank(100, 100);
        BitmapFont.drawText(image.getGraphics(), 20, 30, hi, 0, 0, 1, 100, true, 10);
        assertEquals(0, at(image, 20, 30));
        assertEquals(0, at(image, 20, 41));
        assertEquals(WHITE, at(image, 19, 30));
        assertEquals(WHITE, at(image, 20, 29));
        assertEquals(WHITE, at(image, 21, 31));
    }
}
