/*
 * Drag-to-scroll view over game.scrollList: pointer events move a pixel offset and leave a fling
 * velocity on release. update applies that velocity and springs the offset back inside the
 * content, and paint passes the offset to the list.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ScrollScreen extends Screen {

    public ScrollScreen(Game game){
        this.game = game ;
        velocity = 0.0f;
        offset = 0.0f;
    }

    public final void update() {
        // Seconds since press, advanced by 1/30 per update while dragging.
        if (dragging) elapsed += 0.033333335f;
        hasVelocity = false;

        // Speeds of 2 pixels per update or less are ignored; this class only ever zeroes velocity
        // and never decays it.
        if (Math.abs(velocity) > 2.0f) {
            offset += velocity;
            hasVelocity = true;
        }

        // maxOffset is the largest offset allowed at rest: content height minus viewport height.
        float contentHeight = game.scrollList.items.size() * game.scrollList.itemHeight;
        float maxOffset = Game.clamp(contentHeight - game.scrollList.viewportHeight, 0.0f, contentHeight - game.scrollList.viewportHeight);

        if (offset < 0.0f) {
            // Overshoot eases back by a tenth plus 1 per update and is clamped at 0: -30 goes to
            // -26, then -22.4. The same happens past maxOffset below.
            offset += (0.0f - offset) / 10.0f + 1.0f;
            offset = Game.clamp(offset, offset, 0.0f);
            velocity = 0.0f;
        } else if (offset > 0.0f && offset > maxOffset) {
            offset -= (offset - maxOffset) / 10.0f + 1.0f;
            offset = Game.clamp(offset, maxOffset, offset);
            velocity = 0.0f;
        }
    }

    public final boolean onPointerPressed(int x, int y) {
        dragging = true;
        lastY = y;
        deltaY = 0;
        totalDelta = 0;
        velocity = 0.0f;
        lastElapsed = 0.0f;
        elapsed = 0.0f;
        return true;
    }

    public final boolean onPointerDragged(int x, int y) {
        if (!dragging) return false;

        // Moving up raises the offset. deltaY keeps only the latest move.
        deltaY = lastY - y;
        offset += deltaY;
        totalDelta += deltaY;
        lastY = y;
        // Time since press at the latest move; release divides by it.
        lastElapsed = elapsed;

        return true;
    }

    public final boolean onPointerReleased(int x, int y) {
        if (!dragging) return false;
        if (deltaY != 0 && lastElapsed != 0.0f) {
            // Only the last move counts, spread over the whole time up to it: 12 pixels at 0.1 s
            // gives 12 / 0.1 / 60 * 2 = 4 per update, while 6 pixels gives 2, which update
            // ignores.
            velocity = (deltaY / lastElapsed) / 60.0f * 2.0f;
            elapsed = 0.0f;
        } else {
            velocity = 0.0f;
        }
        dragging = false;
        return true;
    }

    public final void paint(Graphics g) {
        game.scrollList.paint(g, offset, dragging || hasVelocity);
    }

    public final void enter(int t) {
        game.scrollList.reset();
        // Opens scrolled to the end: 20 items, 8 visible and 30-pixel rows give an offset of 360.
        float lastRows = (game.scrollList.items.size() - game.scrollList.visibleCount) * game.scrollList.itemHeight;
        lastRows = Game.clamp(lastRows, 0.0f, lastRows);
        offset = lastRows;
    }

    public final String getTitle() {
        return Game.getText(363);
    }

    public final int getId() {
        return 7;
    }

    public final void collectItems(Vector out) {}

    public final void collectRefs(Vector out) {}

    public final boolean isActive() { return true; }

    private Game game;

    // drag state
    private int lastY;
    private int deltaY;
    private int totalDelta;
    private float velocity;
    private boolean dragging;
    private float elapsed;
    private float lastElapsed;
    private boolean hasVelocity;
    private float offset;
}
