/*
 * An offers screen that shows the coin count, two wrapped captions, the remaining speed-up time as
 * h:mm, and six image buttons. A tap on the more-extra button moves the game to state 40. A tap on
 * the recharge button, while time remains and coins are positive, spends a coin to clear the
 * speed-up timer. Images are loaded once, from the constructor, with paint calling the same loader
 * again if the flag is still false.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class OffersScreen extends Screen
{
    
    public OffersScreen(final Game game) {
        // scrollOffset must be set before the buttons are built, because it lifts several of them
        // by 40 pixels.
        this.scrollOffset = 40;
        this.imagesLoaded = false;
        this.game = game;
        // The y position is the height minus 72, 15 and 40. On a 480-pixel screen that puts the
        // button at 353.
        this.moreExtraButton = new Button2(22.5f, this.game.height - 72 - 15 - this.scrollOffset);
        this.underHints = new Button2(142.875f, 76.0f);
        this.glowLamp = new Button2(109.125f, 406.0f - this.scrollOffset);
        this.clockIcon = new Button2(141.75f, 354.0f - this.scrollOffset);
        this.rechargeButton = new Button2(105.75f, 400.0f - this.scrollOffset);
        this.rechargeIcon = new Button2(0.0f, 352.0f - this.scrollOffset);
        this.loadImages();
    }
    
    public final boolean isFullScreen() {
        return true;
    }
    
    public final void paint(final Graphics g) {
        if (!this.imagesLoaded) {
            this.loadImages();
        }
        this.clockIcon.draw(g);
        this.underHints.draw(g);
        this.rechargeIcon.draw(g);
        this.rechargeButton.draw(g);
        this.moreExtraButton.draw(g);
        this.glowLamp.draw(g);
        // Appending to an empty string turns the integer coin count into text.
        final String s = new StringBuffer().append("").append(this.game.coins).toString();
        final float n = this.game.font.stringWidth(s);
        this.game.font.setColor(255, 255, 255, 255);
        this.game.font.drawString(g, s, (int)((this.game.width - n) / 2.0f), 98.0f);
        this.game.font.setColor(48, 38, 25, 255);
        final String text = Game.getText(350);
        // setWrap is called before wrappedWidth so the measured width is for the wrapped layout
        // that drawText then uses.
        this.game.font.setWrap(text, true);
        final float n3 = this.game.font.wrappedWidth(text);
        this.game.font.drawText(g, text, (this.game.width - n3) / 2.0f, 74.0f);
        this.game.font.setColor(142, 142, 142, 255);
        final String text2 = Game.getText(351);
        this.game.font.setWrap(text2, true);
        final float n6 = this.game.font.wrappedWidth(text2);
        this.game.font.drawText(g, text2, (this.game.width - n6) / 2.0f, 290.0f - this.scrollOffset);
        // remaining recharge time as h:mm
        final int totalMinutes = this.game.speedup.timeLeft / 60;
        // timeLeft is divided by 60 twice. For example, 3725 gives 62 minutes, so hours is 1 and
        // minutes is 2.
        final int hours = totalMinutes / 60;
        final int minutes = totalMinutes % 60;
        final String s5;
        // Minutes below 10 get a leading zero, so 1 hour 2 minutes shows as "1:02" and not "1:2".
        if (minutes >= 10) {
            s5 = new StringBuffer().append(hours).append(":").append(minutes).toString();
        }
        else {
            s5 = new StringBuffer().append(hours).append(":0").append(minutes).toString();
        }
        final float n11 = this.game.font.stringWidth(s5);
        this.game.font.setColor(100, 0, 0, 255);
        this.game.font.drawString(g, s5, (this.game.width - n11) / 2.0f, 388.0f - this.scrollOffset);
        this.game.font.setColor(255, 255, 255, 255);
    }
    
    public final boolean onPress(final int n, final int n2) {
        if (this.moreExtraButton.contains(n, n2)) {
            // 40 is the id that ShopScreen.getId returns.
            this.game.setState(40);
            return true;
        }
        // Recharge acts only while time remains and coins are positive. It spends a coin
        // and clears the cooldown, then plays sound 10. Every tap is reported as handled.
        if (this.rechargeButton.contains(n, n2) && this.game.speedup.timeLeft > 0 && this.game.coins > 0) {
            this.game.speedup.addCoins(-1);
            this.game.speedup.timeLeft = 0;
            this.game.sound.playSound(10);
        }
        return true;
    }
    
    public final void update() {
    }

    public final int getId() {
        return 30;
    }
    
    private void loadImages() {
        // The flag keeps the six setImage calls from running more than once.
        if (!this.imagesLoaded) {
            this.moreExtraButton.setImage("interface/offers/moreextra_button.png");
            this.clockIcon.setImage("interface/offers/clock.png");
            this.underHints.setImage("interface/offers/under_hints.png");
            this.rechargeIcon.setImage("interface/offers/recharge.png");
            this.rechargeButton.setImage("interface/offers/recharge_button.png");
            this.glowLamp.setImage("interface/offers/glow_lamp.png");
            this.imagesLoaded = true;
        }
    }
    
    private Button2 moreExtraButton;
    private Button2 glowLamp;
    private Button2 clockIcon;
    private Button2 underHints;
    private Button2 rechargeButton;
    private Button2 rechargeIcon;
    private Game game;
    /**
     * A vertical shift of 40 pixels applied to most button positions and to the lower captions.
     */
    private int scrollOffset;
    private boolean imagesLoaded;
}
