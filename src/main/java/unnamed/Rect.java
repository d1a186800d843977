package unnamed;

/**
 * An axis-aligned rectangle with float position and size.
 */
public class Rect {
    public float x;
    public float y;
    public float width;
    public float height;

    /**
     * Makes an empty rectangle at the origin.
     */
    public Rect() {
    }

    /**
     * Makes a rectangle at (x, y) of size w x h.
     */
    public Rect(float x, float y, float w, float h) {
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
    }

    /**
     * Tells whether the point (x, y) lies inside the rectangle, edges included.
     */
    public boolean contains(int x, int y) {
        return x >= this.x && x <= this.x + this.width
                && y >= this.y && y <= this.y + this.height;
    }
}
