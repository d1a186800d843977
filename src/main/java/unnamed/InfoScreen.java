/*
 * Full-screen text page: paint draws message 347 in dark brown inside a box inset 10 pixels at
 * each side, starting at y 85 and 240 high, then sets the shared font back to white, and any tap
 * calls game.goBack and is consumed.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class InfoScreen extends Screen {

    private Game game;

    public InfoScreen(Game game){
        this.game = game ;
    }

    public final String getTitle() {
        return Game.getText(346);
    }

    public final boolean isFullScreen() {
        return true;
    }

    public final boolean onPress(int x, int y) {
        game.goBack();
        return true;
    }

    public final int getId() {
        return 22;
    }

    public final void collectItems(Vector out) {}

    public final void collectRefs(Vector out) {}

    public final boolean isActive() { return true; }

    public final void paint(Graphics g) {
        game.font.setColor(48, 38, 25, 255);
        String desc = Game.getText(347);
        // Start and cursor both begin at 0 and are not read after the call.
        int[] startPtr = {0};
        int[] cursorPtr = {0};
        PlayerData.drawText(g, game.font, new Rect(10, 85, game.width - 20, 240), desc, 13, 0, startPtr, desc.length(), cursorPtr, null);
        game.font.setColor(255, 255, 255, 255);
    }

    public final void enter(int t) {}
}
