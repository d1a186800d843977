package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A sprite at a fixed place that cycles through frames, spins and drifts by its offsets.
 */
public final class AnimatedSprite {
    public int frameDuration = 10;
    public float speed;
    public float drift;
    public float offsetX;
    public float offsetY;

    private float x;
    private float y;
    private float spin;
    private float width;
    private float height;
    private float rotation;
    private int counter;
    private Sprite[] frames;

    /**
     * Makes a still animation drawn at (x, y) at the frames' own size.
     */
    public AnimatedSprite(float x, float y) {
        this(x, y, 0.0f, 0.0f, 0.0f);
    }

    /**
     * Makes an animation at (x, y) turning spin degrees a second, drawn at width x height.
     */
    public AnimatedSprite(float x, float y, float spin, float width, float height) {
        this.x = x;
        this.y = y;
        this.spin = spin;
        this.width = width;
        this.height = height;
    }

    /**
     * Uses the one image at path as the only frame.
     */
    public final void setFrames(String path) {
        this.frames = new Sprite[] { new Sprite(path) };
    }

    /**
     * Uses the three images as the frames, in order.
     */
    public final void setFrames(String p1, String p2, String p3) {
        this.frames = new Sprite[] { new Sprite(p1), new Sprite(p2), new Sprite(p3) };
    }

    /**
     * Advances the frame counter, the rotation and the offsets by one update.
     */
    public final void update() {
        this.counter++;
        if (this.frames != null && this.counter >= this.duration() * this.frames.length) {
            this.counter = 0;
        }
        this.rotation = (this.rotation + this.spin / 60.0f) % 360.0f;
        this.offsetX += this.speed;
        this.offsetY += this.drift;
    }

    /**
     * Draws the current frame at (x + offsetX, y + offsetY); nothing when there are no frames.
     */
    public final void paint(Graphics g) {
        if (this.frames == null || this.frames.length == 0) {
            return;
        }
        Sprite frame = this.frames[(this.counter / this.duration()) % this.frames.length];
        float w = this.width > 0.0f ? this.width : frame.width;
        float h = this.height > 0.0f ? this.height : frame.height;
        if (this.spin != 0.0f) {
            frame.setRotation(this.rotation);
            frame.drawScaled(g, this.x + this.offsetX, this.y + this.offsetY, w, h);
            frame.setRotation(0.0f);
        } else {
            frame.drawScaled(g, this.x + this.offsetX, this.y + this.offsetY, w, h);
        }
    }

    /**
     * Sets the offsets, rotation and frame counter to 0 and drops the frames.
     */
    public final void reset() {
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.rotation = 0.0f;
        this.counter = 0;
        this.frames = null;
    }

    /**
     * Returns frameDuration, at least 1.
     */
    private int duration() {
        return this.frameDuration > 0 ? this.frameDuration : 1;
    }
}
