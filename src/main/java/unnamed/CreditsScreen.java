/*
 * Draws the credits page: the application name, version and vendor centred in the big font, the
 * buttons stored on the game's donate screen, and a footer string. When Application.a() is true it
 * also shows a hint, and taps on the donate button open the donate screen. The buttons live in
 * donateScreen.extras, not in this class. enter fills that vector, and paint, update and onPress
 * all read it, so enter has to run before a press can be handled.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import mcf.Application;

public final class CreditsScreen extends Screen
{
    
    public CreditsScreen(final Game game) {
        this.game = game;
    }
    
    /**
     * The loaded flag ensures the two buttons are set up and added only once, so re-entering does
     * not duplicate them. The back button is at index 0 and the donate button at index 1.
     */
    public final void enter(final int n) {
        final DonateScreen donateScreen;
        // The flag and the buttons belong to game.donateScreen, so setup done here is also seen by
        // that screen.
        if (!(donateScreen = this.game.donateScreen).loaded) {
            donateScreen.backPos.setImage("credits/log_bkg.png");
            donateScreen.donatePos.setImage("", "credits/stars_01.png", "credits/stars_02.png", "credits/stars_03.png");
            donateScreen.extras.addElement(donateScreen.backPos);
            donateScreen.extras.addElement(donateScreen.donatePos);
            donateScreen.loaded = true;
        }
    }
    
    public final void paint(final Graphics g) {
        final String title = Application.name;
        this.game.bigFont.setColor(48, 38, 25, 255);
        // Each line moves down one text height from the last. The first baseline sits at the
        // height plus 52, so a 20-pixel font puts the lines at 72, 92 and 112.
        final float n = this.game.width / 2;
        final float n2 = this.game.bigFont.stringWidth(title);
        final float n3 = this.game.bigFont.stringHeight(title);
        final float n4 = n3 + 52.0f;
        this.game.bigFont.drawString(g, title, n - n2 / 2.0f, n4);
        // The version line is text 322 with Application.version appended, centred on the same x as
        // the title.
        final float n7 = n4 + n3;
        final String s2 = new StringBuffer().append(Game.getText(322)).append(Application.version).toString();
        final float n8 = this.game.bigFont.stringWidth(s2);
        this.game.bigFont.drawString(g, s2, n - n8 / 2.0f, n7);
        final float n11 = n7 + n3;
        final String s4 = new StringBuffer().append(Game.getText(321)).append(Application.vendor).toString();
        final float n12 = this.game.bigFont.stringWidth(s4);
        this.game.bigFont.drawString(g, s4, n - n12 / 2.0f, n11);
        // The cast assumes every element of extras is a Button2.
        for (int i = 0; i < this.game.donateScreen.extras.size(); ++i) {
            ((Button2)this.game.donateScreen.extras.elementAt(i)).draw(g);
        }
        final String s6 = Game.getText(320);
        final Rect bounds = this.game.bigFont.measure(s6);
        // The footer is centred 10 pixels left of the screen middle and drawn at a fixed y of 340.
        final float n15 = this.game.width / 2 - 10;
        // top centres a 320-pixel-tall area, and only the hint position uses it.
        final int top = (this.game.height - 320) / 2;
        this.game.bigFont.drawString(g, s6, n15 - bounds.width / 2.0f, 340.0f);
        // The shared big font is reset to white so later drawing does not inherit the brown text
        // colour.
        this.game.bigFont.setColor(255, 255, 255, 255);
        if (Application.a()) {
            final Rect widget = new Rect();
            widget.x = 170.0f;
            widget.y = top + 220;
            widget.height = 0.0f;
            widget.width = 0.0f;
            // A zero-size rect with side 2 places the hint box directly below the point (170, top
            // + 220).
            this.game.renderer.drawHint(g, Game.getText(319), widget, 2, 0);
        }
    }
    
    public final void update() {
        for (int i = 0; i < this.game.donateScreen.extras.size(); ++i) {
            ((Button2)this.game.donateScreen.extras.elementAt(i)).update();
        }
    }
    
    public final boolean onPress(final int n, final int n2) {
        if (Application.a()) {
            // Index 1 is the donate button, which exists only after enter. Before that,
            // elementAt throws ArrayIndexOutOfBoundsException.
            if (((Button2)this.game.donateScreen.extras.elementAt(1)).contains(n, n2)) {
                this.game.openDonateScreen();
            }
            // Every press is reported as handled while Application.a() is true, even one that
            // misses the button. Otherwise this returns false.
            return true;
        }
        return false;
    }
    
    public final String getTitle() {
        return Game.getText(318);
    }
    
    public final int getId() {
        // The id 24 identifies this screen among the game's screens.
        return 24;
    }
    
    public final boolean isFullScreen() {
        return true;
    }
    
    private Game game;
}
