package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image loaded from a resource, drawn plainly or scaled, rotated, faded and tinted.
 */
public final class Sprite {
    public int width;
    public int height;
    public int labelIndex;

    private Image image;
    private int[] pixels;
    private int[] buffer;
    private float rotation;
    private float alpha = 255.0f;
    private float tintR = 255.0f;
    private float tintG = 255.0f;
    private float tintB = 255.0f;
    private float tintA = 255.0f;

    /**
     * Loads the image at "/" + path; when it cannot be read the sprite is empty and draws nothing.
     */
    public Sprite(String path) {
        try {
            this.image = Image.createImage("/" + path);
            this.width = this.image.getWidth();
            this.height = this.image.getHeight();
        } catch (IOException e) {
            this.image = null;
            this.width = 0;
            this.height = 0;
        }
    }

    /**
     * Returns the image width in pixels.
     */
    public final int getWidth() {
        return this.width;
    }

    /**
     * Sets the rotation in degrees (clockwise on screen) for the following draws.
     */
    public final void setRotation(float degrees) {
        this.rotation = degrees % 360.0f;
    }

    /**
     * Sets the opacity (0..255) for the following draws.
     */
    public final void setAlpha(float a) {
        this.alpha = clamp(a);
    }

    /**
     * Sets a tint (each channel 0..255; 255, 255, 255, 255 is none) for the following draws.
     */
    public final void setColor(float r, float g, float b, float a) {
        this.tintR = clamp(r);
        this.tintG = clamp(g);
        this.tintB = clamp(b);
        this.tintA = clamp(a);
    }

    /**
     * Draws the image at its own size with its top-left corner at (x, y).
     */
    public final void draw(Graphics g, float x, float y) {
        this.drawScaled(g, x, y, this.width, this.height);
    }

    /**
     * Draws the image stretched to w x h (nearest neighbour) with its top-left corner at (x, y),
     * applying the current rotation, opacity and tint.
     */
    public final void drawScaled(Graphics g, float x, float y, float w, float h) {
        if (this.image == null) {
            return;
        }
        int dw = round(w);
        int dh = round(h);
        if (dw <= 0 || dh <= 0) {
            return;
        }
        int dx = round(x);
        int dy = round(y);
        boolean tinted = this.alpha != 255.0f || this.tintR != 255.0f || this.tintG != 255.0f
                || this.tintB != 255.0f || this.tintA != 255.0f;
        if (this.rotation == 0.0f && !tinted && dw == this.width && dh == this.height) {
            g.drawImage(this.image, dx, dy, Graphics.TOP | Graphics.LEFT);
            return;
        }
        if (this.pixels == null) {
            this.pixels = new int[this.width * this.height];
            this.image.getRGB(this.pixels, 0, this.width, 0, 0, this.width, this.height);
        }
        if (this.buffer == null || this.buffer.length < dw * dh) {
            this.buffer = new int[dw * dh];
        }
        int[] buf = this.buffer;
        int mulA = round(this.alpha * this.tintA / 255.0f);
        int mulR = round(this.tintR);
        int mulG = round(this.tintG);
        int mulB = round(this.tintB);
        double rad = Math.toRadians(this.rotation);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        float cx = dw / 2.0f;
        float cy = dh / 2.0f;
        float stepX = (float) this.width / dw;
        float stepY = (float) this.height / dh;
        for (int j = 0; j < dh; j++) {
            float py = j + 0.5f - cy;
            for (int i = 0; i < dw; i++) {
                float px = i + 0.5f - cx;
                // Inverse rotation: where in the unrotated rectangle this pixel comes from.
                float ux = px * cos + py * sin + cx;
                float uy = -px * sin + py * cos + cy;
                int argb = 0;
                if (ux >= 0.0f && uy >= 0.0f) {
                    int sx = (int) (ux * stepX);
                    int sy = (int) (uy * stepY);
                    if (sx < this.width && sy < this.height) {
                        argb = this.pixels[sy * this.width + sx];
                        if (tinted) {
                            int a = ((argb >>> 24) * mulA) / 255;
                            int r = (((argb >> 16) & 0xFF) * mulR) / 255;
                            int gr = (((argb >> 8) & 0xFF) * mulG) / 255;
                            int b = ((argb & 0xFF) * mulB) / 255;
                            argb = (a << 24) | (r << 16) | (gr << 8) | b;
                        }
                    }
                }
                buf[j * dw + i] = argb;
            }
        }
        g.drawImage(Image.createRGBImage(buf, dw, dh, true), dx, dy, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Rounds v to the nearest int.
     */
    private static int round(float v) {
        return (int) Math.floor(v + 0.5f);
    }

    /**
     * Limits v to 0..255.
     */
    private static float clamp(float v) {
        return v < 0.0f ? 0.0f : (v > 255.0f ? 255.0f : v);
    }
}
