/*
 * A mutable float point that Path stores and interpolates between.
 */
package unnamed;

public final class PathPoint {
    public float x;
    public float y;

    public PathPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
