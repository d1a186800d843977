package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A tappable image button, still or cycling three frames; its area is the image's size.
 */
public final class Button2 extends Rect {
    public float offsetY;

    private Sprite[] frames;
    private int counter;

    /**
     * Makes a button with its top-left corner at (x, y) and no image yet.
     */
    public Button2(float x, float y) {
        super(x, y, 0.0f, 0.0f);
    }

    /**
     * Shows the one image at path; the button takes its size.
     */
    public final void setImage(String path) {
        this.frames = new Sprite[] { new Sprite(path) };
        this.counter = 0;
        this.fitToImage();
    }

    /**
     * Shows the three images in turn, each for 10 updates (the label is not drawn).
     */
    public final void setImage(String label, String f1, String f2, String f3) {
        this.frames = new Sprite[] { new Sprite(f1), new Sprite(f2), new Sprite(f3) };
        this.counter = 0;
        this.fitToImage();
    }

    /**
     * Advances the animation by one update.
     */
    public final void update() {
        this.counter++;
        if (this.frames == null || this.counter >= 10 * this.frames.length) {
            this.counter = 0;
        }
    }

    /**
     * Draws the current image at (x, y + offsetY).
     */
    public final void draw(Graphics g) {
        if (this.frames == null) {
            return;
        }
        this.frames[(this.counter / 10) % this.frames.length].draw(g, this.x, this.y + this.offsetY);
    }

    /**
     * Sets the width and height from the first image.
     */
    private void fitToImage() {
        this.width = this.frames[0].width;
        this.height = this.frames[0].height;
    }
}
