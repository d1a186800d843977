package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A text face with a colour, which measures, draws and lays out (wraps) strings.
 */
public final class Font {
    public javax.microedition.lcdui.Font face;
    public int color;
    public float ascent;

    /** Laid-out texts: text -> Layout. */
    private final Hashtable layouts = new Hashtable();

    /**
     * The lines of one text, the width they were wrapped to (-1: one line), their widest line
     * and whether they are centred.
     */
    private static final class Layout {
        String[] lines;
        int wrapWidth;
        float width;
        boolean centred;

        Layout() {
        }
    }

    /**
     * Wraps the given face (the default face when null); the colour starts white.
     */
    public Font(javax.microedition.lcdui.Font face) {
        this.face = face != null ? face : javax.microedition.lcdui.Font.getDefaultFont();
        this.color = 0xFFFFFF;
        this.ascent = this.face.getBaselinePosition();
    }

    /**
     * Sets the text colour from 0..255 channels; the alpha is ignored.
     */
    public final void setColor(int r, int g, int b, int a) {
        this.color = ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
    }

    /**
     * Returns the width of s in pixels.
     */
    public final float stringWidth(String s) {
        return this.face.stringWidth(text(s));
    }

    /**
     * Returns the height of a line of s (the face height).
     */
    public final float stringHeight(String s) {
        return this.face.getHeight();
    }

    /**
     * Returns the bounds of s as a rectangle at the origin.
     */
    public final Rect measure(String s) {
        return new Rect(0.0f, 0.0f, this.stringWidth(s), this.stringHeight(s));
    }

    /**
     * Draws s in the current colour with its left end at x and its baseline at y.
     */
    public final void drawString(Graphics g, String s, float x, float y) {
        g.setFont(this.face);
        g.setColor(this.color);
        g.drawString(text(s), round(x), round(y - this.ascent), Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Lays s out as a single line.
     */
    public final void setText(String s) {
        s = text(s);
        Layout layout = new Layout();
        layout.lines = new String[] { s };
        layout.wrapWidth = -1;
        layout.width = this.stringWidth(s);
        layout.centred = false;
        this.layouts.put(s, layout);
    }

    /**
     * Lays s out wrapped to 280 pixels, centred or left-aligned.
     */
    public final void setWrap(String s, boolean centred) {
        this.setWrap(s, 280, centred);
    }

    /**
     * Lays s out wrapped at spaces and line breaks to width pixels, centred or left-aligned.
     */
    public final void setWrap(String s, int width, boolean centred) {
        s = text(s);
        Layout old = (Layout) this.layouts.get(s);
        if (old != null && old.wrapWidth == width && old.centred == centred) {
            return;
        }
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        StringBuffer word = new StringBuffer();
        int n = s.length();
        for (int i = 0; i <= n; i++) {
            char c = i < n ? s.charAt(i) : '\n';
            if (c == ' ' || c == '\r' || c == '\n') {
                if (word.length() > 0) {
                    if (line.length() == 0) {
                        line.append(word.toString());
                    } else if (this.face.stringWidth(line.toString() + " " + word.toString()) <= width) {
                        line.append(' ').append(word.toString());
                    } else {
                        lines.addElement(line.toString());
                        line.setLength(0);
                        line.append(word.toString());
                    }
                    word.setLength(0);
                }
                if (c == '\n') {
                    lines.addElement(line.toString());
                    line.setLength(0);
                }
            } else {
                word.append(c);
            }
        }
        Layout layout = new Layout();
        layout.lines = new String[lines.size()];
        lines.copyInto(layout.lines);
        layout.wrapWidth = width;
        layout.centred = centred;
        float widest = 0.0f;
        for (int i = 0; i < layout.lines.length; i++) {
            float w = this.stringWidth(layout.lines[i]);
            if (w > widest) {
                widest = w;
            }
        }
        layout.width = widest;
        this.layouts.put(s, layout);
    }

    /**
     * Returns the width of the widest line of s's layout (of s as one line if it has none).
     */
    public final float wrappedWidth(String s) {
        Layout layout = (Layout) this.layouts.get(text(s));
        return layout != null ? layout.width : this.stringWidth(s);
    }

    /**
     * Returns the height of s's layout: its line count times the face height.
     */
    public final int wrappedHeight(String s) {
        Layout layout = (Layout) this.layouts.get(text(s));
        int count = layout != null ? layout.lines.length : 1;
        return count * this.face.getHeight();
    }

    /**
     * Draws s's layout line by line, the first baseline at y, laying it out as one line first
     * if it has none; centred lines are centred within the widest line.
     */
    public final void drawText(Graphics g, String s, float x, float y) {
        s = text(s);
        Layout layout = (Layout) this.layouts.get(s);
        if (layout == null) {
            this.setText(s);
            layout = (Layout) this.layouts.get(s);
        }
        float lineHeight = this.face.getHeight();
        for (int i = 0; i < layout.lines.length; i++) {
            String line = layout.lines[i];
            float left = x;
            if (layout.centred) {
                left = x + (layout.width - this.stringWidth(line)) / 2.0f;
            }
            this.drawString(g, line, left, y + i * lineHeight);
        }
    }

    /**
     * Forgets s's layout.
     */
    public final void setPrevious(String s) {
        this.layouts.remove(text(s));
    }

    /**
     * Returns s, or "" for null.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    /**
     * Rounds v to the nearest int.
     */
    private static int round(float v) {
        return (int) Math.floor(v + 0.5f);
    }
}
