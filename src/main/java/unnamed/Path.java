package unnamed;

import java.util.Vector;

/**
 * A polyline. pointAt runs along it from 0 (the first point) to 1 (the last), every segment
 * taking the same share of time.
 */
public final class Path {
    private Vector points = new Vector();

    public final void add(PathPoint point) {
        this.points.addElement(point);
    }

    public final PathPoint pointAt(float t) {
        int last = this.points.size() - 1;
        float pos = Game.clamp(t, 0.0f, 1.0f) * last;
        int i = Math.min((int) pos, last - 1);
        if (i < 0) {
            return (PathPoint) this.points.elementAt(0);
        }
        PathPoint a = (PathPoint) this.points.elementAt(i);
        PathPoint b = (PathPoint) this.points.elementAt(i + 1);
        float f = pos - i;
        return new PathPoint(a.x + (b.x - a.x) * f, a.y + (b.y - a.y) * f);
    }
}
