/*
 * Speedup toolbar button with a fold-out panel. paint draws the icon, the open panel and a
 * countdown label taken from the toolbar's timeLeft. handleTouch closes the panel and, once the
 * timer has run out, sets the fast or slow speed, restarts the cooldown and saves.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class SpeedupButton extends ToolbarButton {
    private Sprite advanced;
    private Rect fastRect;
    private Sprite glowOne;
    private Sprite glowTwo;
    private Sprite icon;
    /**
     * Whether the panel is shown; Toolbar.onTouch toggles it, and handleTouch clears it for any
     * touch outside this button.
     */
    boolean open = false;
    private String lastLabel;
    private int labelWidth;
    private int baseX;
    private int baseY;
    private Rect slowRect;

    SpeedupButton(int i, int i2) {
        super(2, 1);
        this.lastLabel = "";
        this.labelWidth = 0;
        // baseX and baseY are still 0 here, so these rects get their real positions only in load.
        this.fastRect = new Rect(this.baseX + 11, this.baseY + 20, 115, 50);
        this.slowRect = new Rect(this.baseX + 11, this.baseY + 67, 115, 50);
    }

    final void load(String str, String str2) {
        super.load(str);
        Game.instance().ensureLoaded();
        this.icon = SpriteLoader.loadSprite(str2);
        Game.instance().ensureLoaded();
        this.advanced = SpriteLoader.loadSprite("toolbar/hint_advanced.png");
        // The panel sits 40 px left of and 115 px above the button's position.
        this.baseX = ((int) this.x) - 40;
        Game.instance().ensureLoaded();
        this.glowOne = SpriteLoader.loadSprite("toolbar/hint_glow_01.png");
        Game.instance().ensureLoaded();
        this.glowTwo = SpriteLoader.loadSprite("toolbar/hint_glow_02.png");
        this.baseY = ((int) this.y) - 115;
        this.fastRect.x = this.baseX + 5;
        this.fastRect.y = this.baseY + 10;
        this.slowRect.x = this.baseX + 5;
        this.slowRect.y = this.baseY + 57;
    }

    final void paint(Graphics graphics) {
        super.paint(graphics);
        Game instance = Game.instance();
        if (instance.speedup.timeLeft <= 0) {
            this.icon.draw(graphics, this.x, this.y);
        }
        if (this.open) {
            this.advanced.draw(graphics, this.baseX, this.baseY);
            if (instance.speedup.timeLeft <= 0) {
                this.glowOne.draw(graphics, this.baseX - 1, this.baseY + 45);
            }
            if (instance.speedup.timeLeft <= 0) {
                this.glowTwo.draw(graphics, this.baseX - 1, this.baseY - 5);
            }
        }
        String label = "";
        if (instance.speedup.timeLeft > 0) {
            // timeLeft counts 60ths of a second: 3000 gives 50 s and the label 0:50, 540 gives 9 s
            // and the label 0:09, and 0 leaves the label empty.
            int seconds = instance.speedup.timeLeft / 60;
            int minutes = seconds / 60;
            int rest = seconds % 60;
            if (rest >= 10) {
                label = new StringBuffer().append(minutes).append(":").append(rest).toString();
            } else {
                label = new StringBuffer().append(minutes).append(":0").append(rest).toString();
            }
        }
        if (!label.equals(this.lastLabel)) {
            instance.timerLabel.setPrevious(this.lastLabel);
            instance.timerLabel.setText(label);
            this.labelWidth = (int) Game.instance().timerLabel.measure(label).width;
            this.lastLabel = label;
        }
        // Centres the label under the button, 2 px right of centre and 4 px above the bottom edge.
        instance.timerLabel.drawString(graphics, this.lastLabel, (int) ((this.x + (this.width / 2.0f)) - ((float) (this.labelWidth / 2)) + 2.0f), (this.y + this.height) - 8.0f + 4.0f);
    }

    final boolean handleTouch(int x, int y) {
        if (!this.open) {
            return false;
        }
        Game instance = Game.instance();
        // A touch on the toolbar's speedup button returns false and leaves the panel open, so
        // Toolbar.onTouch can toggle it.
        if (instance.speedup.speedupButton.press(x, y)) {
            return false;
        }
        this.open = false;
        // Either rect closes the panel but changes speed only while the timer is at 0. A touch
        // anywhere else just closes the panel, and all three cases consume the touch.
        if (this.fastRect.contains(x, y)) {
            if (instance.speedup.timeLeft <= 0) {
                Game.instance().setSpeed(1);
                Game.instance().speedup.startCooldown();
                Game.instance().saver.save();
            }
            return true;
        } else if (this.slowRect.contains(x, y)) {
            if (instance.speedup.timeLeft <= 0) {
                Game.instance().setSpeed(0);
                Game.instance().speedup.startCooldown();
                Game.instance().saver.save();
            }
            return true;
        } else {
            return true;
        }
    }
}
