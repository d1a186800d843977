package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Base of every screen the Game shows. Each method has a do-nothing default; a screen overrides
 * the ones it needs.
 */
public class Screen {

    /**
     * Called when the Game switches to this screen; state is the new state id.
     */
    public void enter(int state) {
    }

    /**
     * One update, 1/60 s of game time.
     */
    public void update() {
    }

    public void paint(Graphics g) {
    }

    /**
     * A tap. Returns true when the screen used it.
     */
    public boolean onPress(int x, int y) {
        return false;
    }

    public boolean onPointerPressed(int x, int y) {
        return false;
    }

    public boolean onPointerDragged(int x, int y) {
        return false;
    }

    public boolean onPointerReleased(int x, int y) {
        return false;
    }

    /**
     * A finger moving over the screen.
     */
    public boolean onHover(int x, int y) {
        return false;
    }

    public String getTitle() {
        return " ";
    }

    public int getId() {
        return 0;
    }

    public void collectItems(Vector out) {
    }

    public void collectRefs(Vector out) {
    }

    /**
     * True when the Game draws its backdrop under this screen.
     */
    public boolean isFullScreen() {
        return false;
    }

    /**
     * True when the top bar and the toolbar are shown and take taps.
     */
    public boolean isActive() {
        return true;
    }

    public boolean isMenuMode() {
        return Game.instance().phase() == 1;
    }

    public boolean showsCredits() {
        return Game.instance().phase() == 1;
    }
}
