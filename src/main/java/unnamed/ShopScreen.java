/*
 * A shop list of game.items shown as fixed-height rows, with one selected row and a detail panel.
 * enter loads the sprites on first use, picks a default selection and positions the scroll. update
 * eases the list back from overscroll, steps a static timer and runs a spring that moves
 * scrollOffset toward the selected row's y. paint draws the rows near the visible band and the
 * panel for the selected entry. onPress closes an open dialog, ignores taps on the buy area and
 * selects a tapped row. The raw pointer handlers all return false.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ShopScreen extends Screen
{
    
    public ShopScreen(final Game game) {
        this.columns = 3;
        this.rowHeight = 40;
        // gridHeight is 3 × 40 = 120, the height of the visible band of rows.
        this.gridHeight = this.columns * this.rowHeight;
        this.itemHeight = this.rowHeight;
        this.targetOffset = 0.0f;
        this.animPhase = 0.0f;
        this.springVelocity = 0.0f;
        this.selectedIndex = -1;
        this.loaded = false;
        this.game = game;
        this.scrollVelocity = 0.0f;
        this.scrollOffset = 0.0f;
        // timer is static, so building a new screen resets it for every instance.
        ShopScreen.timer = 0.0f;
    }
    
    public final void enter(final int n) {
        super.enter(n);
        final ShopScreen shopScreen = this;
        if (!shopScreen.loaded) {
            shopScreen.game.ensureLoaded();
            SpriteLoader.loadSprite("monetary/extra_hints_orange_bkg.png");
            shopScreen.game.ensureLoaded();
            shopScreen.arrowBlue = SpriteLoader.loadSprite("monetary/arrow_blue.png");
            shopScreen.game.ensureLoaded();
            SpriteLoader.loadSprite("monetary/arrow_orange.png");
            shopScreen.game.ensureLoaded();
            SpriteLoader.loadSprite("monetary/big_energy.png");
            shopScreen.game.ensureLoaded();
            shopScreen.lampIcon = SpriteLoader.loadSprite("monetary/big_lamp.png");
            shopScreen.game.ensureLoaded();
            shopScreen.numberBackground = SpriteLoader.loadSprite("monetary/bkg_for_number.png");
            shopScreen.game.ensureLoaded();
            shopScreen.buttonBlue = SpriteLoader.loadSprite("monetary/button_blue.png");
            shopScreen.game.ensureLoaded();
            shopScreen.buttonGreen = SpriteLoader.loadSprite("monetary/button_green.png");
            // The buy area's x is scaled by scaleX and its y is the height minus 107. On a
            // 480-pixel screen that is 373, with a size of 100 by 45.
            shopScreen.buyButtonRect = new Rect(159.0f * shopScreen.game.scaleX, shopScreen.game.height - 72 - 35, 100.0f, 45.0f);
            shopScreen.game.ensureLoaded();
            SpriteLoader.loadSprite("monetary/line_crossed.png");
            shopScreen.game.ensureLoaded();
            shopScreen.middleBorder = SpriteLoader.loadSprite("monetary/middle_border.png");
            shopScreen.game.ensureLoaded();
            shopScreen.priceButtonBlue = SpriteLoader.loadSprite("monetary/price_button_blue.png");
            shopScreen.game.ensureLoaded();
            shopScreen.priceButtonGreen = SpriteLoader.loadSprite("monetary/price_button_green.png");
            shopScreen.game.ensureLoaded();
            shopScreen.priceButtonSelect = SpriteLoader.loadSprite("monetary/price_button_select.png");
            shopScreen.game.ensureLoaded();
            SpriteLoader.loadSprite("monetary/small_energy.png");
            shopScreen.game.ensureLoaded();
            SpriteLoader.loadSprite("monetary/small_lamp.png");
            // Index 2 becomes the default selection, and only on first load when there are more
            // than two items.
            if (shopScreen.game.items.size() > 2) {
                shopScreen.selectedIndex = 2;
            }
            shopScreen.loaded = true;
        }
        // The offset is (item count - 100) × 40, passed through Game.clamp with 0 as the lower
        // bound. For example, 120 items give 800, which the clamp leaves as it is.
        this.scrollOffset = (this.game.items.size() - 100) * this.rowHeight;
        this.scrollOffset = Game.clamp(this.scrollOffset, 0.0f, this.scrollOffset);
        if (this.selectedIndex >= 0) {
            // Re-selecting on every entry restarts the spring toward the selected row.
            this.selectItem(this.selectedIndex);
        }
    }
    
    public final void update() {
        super.update();
        this.scrolling = false;
        final float n = this.game.items.size() * this.rowHeight;
        // This is the largest offset allowed before easing back: the content height minus the
        // grid, clamped to 0 through content minus one row, plus 50. With 10 items: 400 - 120 =
        // 280, so the limit is 330.
        final float n2 = Game.clamp(n - this.gridHeight, 0.0f, n - this.rowHeight) + 50.0f;
        // ease the list back when it was pulled past either end
        if (this.scrollOffset < -50.0f) {
            // Each frame moves the offset back by 1 plus a tenth of the overshoot. From -100 that
            // is 11, giving -89. The clamp keeps it from passing 0, and the velocity is cleared.
            this.scrollOffset += 1.0f + -this.scrollOffset / 10.0f;
            this.scrollOffset = Game.clamp(this.scrollOffset, this.scrollOffset, 0.0f);
            this.scrollVelocity = 0.0f;
        }
        else if (this.scrollOffset > 0.0f && this.scrollOffset > n2) {
            // This mirrors the top case. From 400 with a limit of 330 the step is 1 + 7 = 8,
            // giving 392, and the clamp stops it at the limit.
            this.scrollOffset -= 1.0f + (this.scrollOffset - n2) / 10.0f;
            this.scrollOffset = Game.clamp(this.scrollOffset, n2, this.scrollOffset);
            this.scrollVelocity = 0.0f;
        }
        if (ShopScreen.timer < 1.0f) {
            // The timer grows by 1/60 per update and stops once it reaches 1, which takes about 60
            // updates.
            ShopScreen.timer += 0.016666668f;
        }
        if (this.animPhase < 1.0f && this.scrollOffset != this.targetOffset) {
            // Each frame moves the offset by sin(animPhase) times the remaining spring distance
            // and takes that amount off the remainder, so the total move cannot exceed the
            // starting distance. For a distance of 100 at phase 0.02 it moves about 2, leaving 98.
            // At phase 0 nothing moves.
            final float n9 = (float)Math.sin(this.animPhase) * this.springVelocity;
            this.springVelocity -= n9;
            this.scrollOffset += n9;
        }
        // The phase rises by 0.02 per frame and is capped at 1, so the spring runs for about 50
        // frames after selectItem resets it.
        this.animPhase += 0.02f;
        this.animPhase = Game.clamp(this.animPhase, 0.0f, 1.0f);
    }
    
    public final void paint(final Graphics g) {
        // Twice the height of "A" is used as the line offset for the detail-panel text.
        final float n = this.game.font.stringHeight("A") * 2.0f;
        this.game.font.setColor(255, 255, 255, 255);
        final int columns = this.columns;
        final int size = this.game.items.size();
        final float startY = this.getStartY();
        final float endY = startY + (columns - 1) * this.rowHeight;
        for (int i = 0; i < size; ++i) {
            final float rowY = startY + i * this.rowHeight;
            // Rows are drawn only when their y lies within one row of the band from startY to
            // startY + 80.
            if (!(rowY < startY - this.rowHeight) && !(rowY > endY + this.rowHeight)) {
                final ListEntry listEntry = (ListEntry) this.game.items.elementAt(i);
                if (i == this.selectedIndex) {
                    // The selection sprite is drawn first, and the green button is painted over
                    // it.
                    this.priceButtonSelect.draw(g, 0.0f, rowY);
                }
                this.priceButtonGreen.draw(g, 0.0f, rowY);
                final Font font = this.game.smallFont;
                final String label = listEntry.label;
                final float labelWidth = font.stringWidth(label);
                // The label is centred within the width of the blue price-button sprite.
                final int labelX = (int) ((this.priceButtonBlue.getWidth() - labelWidth) / 2.0f);
                this.game.smallFont.setText(label);
                this.game.smallFont.drawText(g, label, labelX, rowY + this.game.smallFont.stringHeight("A") * 2.0f);
            }
        }
        this.middleBorder.draw(g, 120.0f * this.game.scaleX, 34.0f);
        final float n11 = 161.0f * this.game.scaleX;
        this.numberBackground.draw(g, n11, 60.0f);
        this.lampIcon.draw(g, n11 + 10.0f, 100.0f);
        if (this.selectedIndex >= 0) {
            final float n12 = this.game.height - 72 - 30;
            this.buttonGreen.draw(g, n11, n12);
            final String text2 = Game.getText(340);
            final float n13 = this.game.font.stringWidth(text2);
            final int n14 = (int)(n11 + (this.numberBackground.getWidth() - n13) / 2.0f);
            this.game.font.setText(text2);
            this.game.font.drawText(g, text2, n14, n12 + n);
            final String wrapText = ((ListEntry) this.game.items.elementAt(this.selectedIndex)).description;
            // The description wraps at 110 pixels. Its wrapped height centres it in a 110-pixel
            // block, so 50 pixels of text starts 30 pixels lower.
            this.game.font.setWrap(wrapText, 110, true);
            final int n15 = this.game.font.wrappedHeight(wrapText);
            final int n16 = this.game.width / 2 - 10;
            final int n17 = (int)(210.0f * this.game.scaleY + n + (110 - n15) / 2);
            this.game.font.setColor(0, 70, 92, 255);
            this.game.font.drawText(g, wrapText, n16, n17);
            final String text4 = Game.getText(341);
            final float n20 = this.game.font.stringWidth(text4);
            final int n21 = (int)(n11 + (this.numberBackground.getWidth() - n20) / 2.0f);
            this.game.font.setText(text4);
            this.game.font.drawText(g, text4, n21, n + 36.0f);
            this.arrowBlue.draw(g, 295.0f * this.game.scaleX, 273.0f * this.game.scaleY);
            this.game.font.setColor(255, 255, 255, 255);
            final String text7 = Game.getText(342);
            final float n25 = this.game.font.stringWidth(text7);
            final int n26 = (int)(this.game.width - n25) / 2;
            this.game.font.setText(text7);
            this.game.font.setColor(255, 255, 255, 255);
            Game.updateLayout();
            this.game.font.drawText(g, text7, n26, 30.0f);
            final String s = new StringBuffer().append(0).toString();
            final float n29 = this.game.smallFont.stringWidth(s);
            final int n30 = (int)(n11 + (this.numberBackground.getWidth() - n29) / 2.0f);
            this.game.smallFont.setText(new StringBuffer().append(0).toString());
            // The "0" is centred over the number background, halfway down the lamp icon plus half
            // a letter height.
            this.game.smallFont.drawText(g, new StringBuffer().append(0).toString(), n30,
                    100.0f + this.lampIcon.height / 2.0f + this.game.font.stringHeight("A") / 2.0f);
        }
    }
    
    /**
     * Resetting animPhase restarts the spring, which starts with the full distance to the target.
     * The loop leaves targetOffset at the selected row's y, or 0 when there is no such row.
     */
    private void selectItem(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.animPhase = 0.0f;
        final float startY = this.getStartY();
        float y2 = 0.0f;
        for (int i = 0; i < this.game.items.size(); ++i) {
            if (i == selectedIndex) {
                y2 = startY + i * this.rowHeight;
            }
        }
        this.targetOffset = y2;
        this.springVelocity = this.targetOffset - this.scrollOffset;
    }
    
    public final String getTitle() {
        return " ";
    }
    
    public final int getId() {
        return 40;
    }
    
    public final boolean isFullScreen() {
        return true;
    }
    
    public final boolean onPointerPressed(final int n, final int n2) {
        return false;
    }
    
    public final boolean onPointerDragged(final int n, final int n2) {
        return false;
    }
    
    public final boolean onPointerReleased(final int n, final int n2) {
        return false;
    }
    
    public final boolean onPress(final int n, final int n2) {
        if (this.game.dialog.isShowing()) {
            // While a dialog is showing, a tap only closes it, and nothing else on the screen
            // reacts.
            this.game.dialog.hide();
            return true;
        }
        if (this.buyButtonRect.contains(n, n2)) {
            // Taps on the buy area are consumed without any effect.
            return true;
        }
        final float n4 = n2;
        final float startY = this.getStartY();
        // Only rows whose top lies from startY to startY + 80 accept taps. The tap must fall
        // strictly inside the row, so an edge pixel selects nothing.
        final float n8 = startY + (this.columns - 1) * this.itemHeight;
        for (int i = 0; i < this.game.items.size(); ++i) {
            final float n9 = startY + i * this.itemHeight;
            if (!(n9 < startY) && !(n9 > n8) && n4 > n9 && n4 < n9 + this.itemHeight) {
                this.game.sound.playSound(0);
                this.selectItem(i);
                // The first matching row plays sound 0 and is selected, and the loop stops there.
                break;
            }
        }
        return true;
    }
    
    private int getStartY() {
        // The 120-pixel grid is centred between a 58-pixel top margin and a 104-pixel bottom
        // margin. On a 480-pixel screen, (480 - 104 - 58 - 120) / 2 = 99, so startY is 157. The
        // division is integer division.
        return 58 + (this.game.height - 104 - 58 - this.gridHeight) / 2;
    }
    
    private Game game;
    private boolean scrolling;
    private float scrollVelocity;
    private float scrollOffset;
    private int columns;
    private int rowHeight;
    private int gridHeight;
    private int itemHeight;
    private float targetOffset;
    private float animPhase;
    private float springVelocity;
    private static float timer;
    private int selectedIndex;
    private Sprite arrowBlue;
    private Sprite lampIcon;
    private Sprite numberBackground;
    private Sprite buttonBlue;
    private Rect buyButtonRect;
    private Sprite buttonGreen;
    private Sprite middleBorder;
    private static int currentTab;
    private Sprite priceButtonBlue;
    private Sprite priceButtonGreen;
    private Sprite priceButtonSelect;
    private boolean loaded;
    
    static {
        ShopScreen.timer = 0.0f;
        ShopScreen.currentTab = 1;
    }
}
