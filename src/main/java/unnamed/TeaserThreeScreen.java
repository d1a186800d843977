/*
 * Plays a six-stage animated teaser (0 to 5). It then shows a card view titled "Commandments",
 * raises level and maxLevel to 3, saves, and moves to the next screen. It keeps no sprite list of
 * its own: each stage rewrites the first teaser's animations list, which paint and update walk.
 * update advances the stage when its wall-clock time is up, and a tap in the skip band jumps
 * straight to the exit path.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TeaserThreeScreen extends DialogScene {
	/** The game reference. */
	private Game canvas;

	/** Animation sprite. */
	private AnimatedSprite hands;
	/** Animation sprite. */
	private AnimatedSprite magic;
	/** Animation sprite. */
	private AnimatedSprite oops;
	/** Animation sprite. */
	private AnimatedSprite techno;
	/** Animation sprite. */
	private AnimatedSprite zigzagMagic;
	/** Animation sprite. */
	private AnimatedSprite zigzagTechno;
	/** Animation sprite. */
	private AnimatedSprite dragonAnim;
	/** Animation sprite. */
	private AnimatedSprite zigzagAnim;
	

	/** @return the screen title. */
	public String getTitle() {
		return Game.getText(337);
	} 

	public TeaserThreeScreen(Game c) {
		canvas = c;
	}

	public int getId() {
		return 16;
	}

	/**
	 * Sprites are built only while initialized is false, which holds on the first entry and after
	 * each exit. Speed and drift are reset on every entry, since the sprites otherwise persist.
	 */
	public void enter(int from) {
		if (!initialized) {
			hands = new AnimatedSprite(77, 116);
			magic = new AnimatedSprite(146, 228);
			oops = new AnimatedSprite(207, 179);
			techno = new AnimatedSprite(0, 129);
			zigzagMagic = new AnimatedSprite(130, 326);
			zigzagTechno = new AnimatedSprite(130, 326);
			dragonAnim = new AnimatedSprite(178, 214);
			zigzagAnim = new AnimatedSprite(130, 326);
			hands.setFrames("teaser3/hands.png");
			magic.setFrames("teaser3/magic.png");
			oops.setFrames("teaser3/oops.png");
			techno.setFrames("teaser3/techno.png");
			zigzagMagic.setFrames("teaser3/zigzag_magic.png");
			zigzagTechno.setFrames("teaser3/zigzag_techno.png");
			dragonAnim.setFrames("teaser3/anim_dragon/dragonanim_01.png", "teaser3/anim_dragon/dragonanim_02.png", "teaser3/anim_dragon/dragonanim_03.png");
			zigzagAnim.setFrames("teaser3/anim_zigzag/zigzag_01.png", "teaser3/anim_zigzag/zigzag_02.png", "teaser3/anim_zigzag/zigzag_03.png");
			// Only the zigzag animation gets a custom frameDuration.
			zigzagAnim.frameDuration = 35;
			// Empties what the previous teaser left in the shared list.
			canvas.teaserOne.animations.removeAllElements();
			initialized = true;
		}
		zigzagMagic.speed = 0;
		magic.speed = 0;
		hands.drift = 0;
		stage = 0;
		startStage(stage);
		canvas.sound.resetSounds();
	}

	/**
	 * Draws the scene and the shared animations list, then the current label via cardStack at
	 * height - 90, then the dialog.
	 */
	public void paint(Graphics g) {
		canvas.drawScene(g);
		for (int i = 0; i < canvas.teaserOne.animations.size(); i++) {
			((AnimatedSprite)canvas.teaserOne.animations.elementAt(i)).paint(g);
		}
		canvas.cardStack.draw(g, currentLabel, canvas.height - 90);
		if (canvas.teaserOne.alwaysTrue()) {
			drawDialog(g, canvas);
		}
	}
	
	/**
	 * Stages 0 to 5 last 6, 6, 5, 5, 3 and 8 seconds, so the whole teaser runs about 33 s unless
	 * skipped.
	 */
	public void update() {
		for (int i = 0; i < canvas.teaserOne.animations.size(); i++) {
			((AnimatedSprite)canvas.teaserOne.animations.elementAt(i)).update();
		}
		stageTime += 1f / 60;
		float dur = 5;
		if (stage == 0) {
			dur = 6;
		}
		if (stage == 1) {
			dur = 6;
		}
		if (stage == 4) {
			dur = 3;
		}
		if (stage == 5) {
			dur = 8;
		}
		float time = (System.currentTimeMillis() - stageStart) / 1000f;
		if (time > dur) {
			startStage(++stage);
		}
	}
	
	/**
	 * Uses the same skip rule as the first teaser: taps wait one second into the stage, and a tap
	 * between height - 80 and height - 50 jumps to stage 6, the exit.
	 */
	public boolean onPress(int x, int y) {
		if (stageTime < 1) {
			return true;
		}
		if (canvas.teaserOne.alwaysTrue()) {
			if (y >= canvas.height - 80 && y <= canvas.height - 50) {
				startStage(6);
			}
		}
		return true;
	}

	/**
	 * Sets the next stage.
	 * @param stage the stage id
	 */
	private void startStage(int stage) {
		// stageStart is stamped first, so both the exit path and each stage restart the wall-clock
		// timer.
		stageStart = System.currentTimeMillis();
		// On the exit path, resetting every sprite and clearing initialized makes the next entry
		// rebuild them from scratch.
		if (stage >= 6) {
			CardView cv = new CardView();
			cv.title = "Commandments";
			cv.showTitle = true;
			canvas.showView(cv);
			canvas.level = 3;
			canvas.maxLevel = Math.max(canvas.level, canvas.maxLevel);
			canvas.saver.save();
			
			canvas.refresh();
			hands.reset();
			magic.reset();
			oops.reset();
			techno.reset();
			zigzagMagic.reset();
			zigzagTechno.reset();
			dragonAnim.reset();
			zigzagAnim.reset();
			initialized = false;
			canvas.nextScreen();
			canvas.sound.resetSounds();						
			return;
		}
		this.stage = stage;
		// textsB is read only at indexes 0 to 5, since the exit returns before this line.
		currentLabel = canvas.stageTexts.textsB[this.stage];
		stageTime = 0;
		// Stage 0 and each stage from 2 on clear the shared list before adding. Stage 1 only
		// appends the zigzag on top of stage 0's three sprites.
		if (this.stage == 0) {
			canvas.teaserOne.animations.removeAllElements();
			canvas.teaserOne.animations.addElement(magic);
			canvas.teaserOne.animations.addElement(techno);
			canvas.teaserOne.animations.addElement(dragonAnim);
		} else 
		if (this.stage == 1) {
			canvas.teaserOne.animations.addElement(zigzagAnim);
		} else 
		if (this.stage == 2) {
			// From stage 2, magic and its zigzag get speed 1/6; enter sets both back to 0.
			zigzagMagic.speed =1f / 6;
			magic.speed = 1f / 6;
			canvas.teaserOne.animations.removeAllElements();
			canvas.teaserOne.animations.addElement(magic);
			canvas.teaserOne.animations.addElement(techno);
			canvas.teaserOne.animations.addElement(dragonAnim);
			canvas.teaserOne.animations.addElement(zigzagMagic);
			canvas.teaserOne.animations.addElement(zigzagTechno);
		} else
		if (this.stage == 3) {
			canvas.teaserOne.animations.removeAllElements();
			canvas.teaserOne.animations.addElement(techno);
			canvas.teaserOne.animations.addElement(zigzagTechno);
			canvas.teaserOne.animations.addElement(dragonAnim);
			canvas.teaserOne.animations.addElement(oops);
		} else
		if (this.stage == 4) {
			canvas.teaserOne.animations.removeAllElements();
			canvas.teaserOne.animations.addElement(techno);
			canvas.teaserOne.animations.addElement(zigzagTechno);
		} else
		if (this.stage == 5) {
			// hands starts drifting only in stage 5.
			hands.drift = 1f / 6;
			canvas.teaserOne.animations.removeAllElements();
			canvas.teaserOne.animations.addElement(hands);
		}
	}
	
}
