/*
 * Runs a timed five-stage teaser. setStage picks the caption and refills the shared
 * teaserOne.animations vector, update steps every sprite in it and advances the stage by
 * wall-clock time, and paint draws the vector, the overlay and the caption card. After stage 4 it
 * shows a titled card view, raises the level, saves and resets itself for a later visit.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MagicTeaserScene extends DialogScene {
    private Game game;
    private AnimatedSprite presentItem;
    private AnimatedSprite glowItem;
    private AnimatedSprite naughtinessItem;
    private AnimatedSprite evilItem;
    private AnimatedSprite fightItem;
    /**
     * Static, so the glow's sway phase carries over between instances and visits; each paint
     * advances it by 0.03 radians.
     */
    private static float wobble = 0.0f;

    public MagicTeaserScene(Game game) {
        this.game = game;
    }

    public final String getTitle() {
        return Game.getText(338);
    }

    public final int getId() {
        return 17;
    }

    public final void enter(int state) {
        // Sprites are built only while initialized is false, which is true on the first visit and
        // on any visit after the teaser has finished.
        if (!this.initialized) {
            this.presentItem = new AnimatedSprite(2.0f, 97.0f);
            this.glowItem = new AnimatedSprite(0.0f, 145.0f);
            this.naughtinessItem = new AnimatedSprite(14.0f, 47.0f);
            this.evilItem = new AnimatedSprite(0.0f, 16.0f);
            this.fightItem = new AnimatedSprite(13.0f, 26.0f);
            this.presentItem.setFrames("teaser4/present_magic.png");
            this.glowItem.setFrames("teaser4/present_glow.png");
            this.naughtinessItem.setFrames("teaser4/naughtiness.png");
            this.evilItem.setFrames("teaser4/evil.png");
            this.fightItem.setFrames("teaser4/fight.png");
            this.game.teaserOne.animations.removeAllElements();
            this.initialized = true;
        }
        this.stage = 0;
        setStage(this.stage);
        this.game.sound.resetSounds();
    }

    public final void paint(Graphics graphics) {
        wobble += 0.03f;
        // The glow moves diagonally by up to 10 px either way, because offsetX and offsetY get the
        // same value.
        float sin = (float) (10.0d * Math.sin(wobble));
        this.glowItem.offsetX = sin;
        this.glowItem.offsetY = sin;
        for (int i = 0; i < this.game.teaserOne.animations.size(); i++) {
            ((AnimatedSprite) this.game.teaserOne.animations.elementAt(i)).paint(graphics);
        }
        if (this.stage == 0 || this.stage == 1) {
            this.game.drawOverlay(graphics);
        }
        this.game.cardStack.draw(graphics, this.currentLabel, this.game.height - 90);
    }

    public final void update() {
        for (int i = 0; i < this.game.teaserOne.animations.size(); i++) {
            ((AnimatedSprite) this.game.teaserOne.animations.elementAt(i)).update();
        }
        // stageTime grows by one 60th per update and is only read by onPress; stage changes use
        // wall-clock time instead.
        this.stageTime += 0.016666668f;
        float seconds = 5.0f;
        // Stage durations: stage 0 lasts 5 s, stages 1 and 2 last 6 s, stage 3 lasts 10 s, and
        // stage 4 lasts 6 s.
        if (this.stage == 1) {
            seconds = 6.0f;
        } else if (this.stage == 2) {
            seconds = 6.0f;
        } else if (this.stage == 3) {
            seconds = 10.0f;
        } else if (this.stage == 4) {
            seconds = 6.0f;
        }
        // Example: a stageStart 2000 ms ago gives 2.0 s, so stage 0 advances only once more than
        // 5.0 s have passed.
        float elapsed = (System.currentTimeMillis() - this.stageStart) / 1000.0f;
        if (elapsed > seconds) {
            setStage(++this.stage);
        }
    }

    public final boolean onPress(int x, int y) {
        if (this.stageTime < 1.0f) {
            return true;
        }
        return true;
    }

    private void setStage(int newStage) {
        this.stageStart = System.currentTimeMillis();
        // Any stage from 5 up finishes the teaser instead of showing one; stageStart has already
        // been reset above.
        if (newStage >= 5) {
            CardView cardView = new CardView();
            cardView.title = "Magic";
            cardView.showTitle = true;
            this.game.showView(cardView);
            this.game.level = 4;
            // maxLevel only rises: a maxLevel of 6 stays 6, and a maxLevel of 2 becomes 4.
            this.game.maxLevel = Math.max(this.game.level, this.game.maxLevel);
            this.game.saver.save();
            // Makes the next Toolbar.update restart its countdown timing from the current time.
            Toolbar.resetRequested = true;
            this.presentItem.reset();
            this.glowItem.reset();
            this.naughtinessItem.reset();
            this.evilItem.reset();
            this.fightItem.reset();
            this.initialized = false;
            this.game.refresh();
            this.game.sound.resetSounds();
            return;
        }
        this.stage = newStage;
        // The caption index equals the stage, so textsC needs at least five entries (0 to 4).
        this.currentLabel = this.game.stageTexts.textsC[this.stage];
        this.stageTime = 0.0f;
        // Each branch empties the shared vector first, so only one stage's sprites are painted and
        // updated. In stages 0 and 1 the glow is added before the present, so the glow is painted
        // underneath.
        if (this.stage == 0 || this.stage == 1) {
            this.game.teaserOne.animations.removeAllElements();
            this.game.teaserOne.animations.addElement(this.glowItem);
            this.game.teaserOne.animations.addElement(this.presentItem);
        } else if (this.stage == 2) {
            this.game.teaserOne.animations.removeAllElements();
            this.game.teaserOne.animations.addElement(this.naughtinessItem);
        } else if (this.stage == 3) {
            this.game.teaserOne.animations.removeAllElements();
            this.game.teaserOne.animations.addElement(this.evilItem);
        } else if (this.stage == 4) {
            this.game.teaserOne.animations.removeAllElements();
            this.game.teaserOne.animations.addElement(this.fightItem);
        }
    }
}
