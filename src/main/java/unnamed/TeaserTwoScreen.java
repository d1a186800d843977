/*
 * Plays a five-stage teaser (0 to 4) built from single-frame sprites. It then shows a card view
 * titled "Void", raises level and maxLevel to 2, saves, and moves on. Like the third teaser, it
 * draws through the first teaser's shared animations list, rewriting its contents as stages
 * change. It advances on wall-clock time or on a tap in the skip band.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TeaserTwoScreen extends DialogScene {
	/** The game reference. */
	private Game canvas;

	/** Animation sprite. */
	private AnimatedSprite planetBig;
	/** Animation sprite. */
	private AnimatedSprite planetSmall;
	/** Animation sprite. */
	private AnimatedSprite stars;
	/** Animation sprite. */
	private AnimatedSprite void1;
	/** Animation sprite. */
	private AnimatedSprite void2;
	/** Animation sprite. */
	private AnimatedSprite void3;
	/** Animation sprite. */
	private AnimatedSprite void4;
	
	public TeaserTwoScreen(Game c) {
		canvas = c;
	}


	/** @return the screen title. */
	public String getTitle() {
		return Game.getText(336);
	}

	public int getId() {
		return 15;
	}

	/**
	 * Sprites are built on the first entry and again after each exit, which clears initialized.
	 * Only planetSmall gets a speed, and it is negative.
	 */
	public void enter(int from) {
		if (!initialized) {
			planetBig = new AnimatedSprite(canvas.width / 2 - 131, 126, -5, 131, 132);
			planetSmall = new AnimatedSprite(30, 268, -10, 61, 70);
			stars = new AnimatedSprite(31, 51);
			void1 = new AnimatedSprite(0, 14);
			void2 = new AnimatedSprite(0, 87, 10, 156, 156);
			void3 = new AnimatedSprite(62, 43);
			void4 = new AnimatedSprite(0, 46);
			planetBig.setFrames("teaser2/planet_big.png");
			planetSmall.setFrames("teaser2/planet_small.png");
			stars.setFrames("teaser2/stars.png");
			void1.setFrames("teaser2/void_01.png");
			void2.setFrames("teaser2/void_02.png");
			void3.setFrames("teaser2/void_03.png");
			void4.setFrames("teaser2/void_04.png");
			planetSmall.speed = -1f / 12;
			canvas.teaserOne.animations.removeAllElements();
			initialized = true;
		}
		stage = 0;
		startStage(stage);
		canvas.sound.resetSounds();
	}

	public void paint(Graphics g) {
		// Unlike the third teaser, this paint also updates the background before drawing.
		canvas.background.update();
		canvas.drawScene(g);
		for (int i = 0; i < canvas.teaserOne.animations.size(); i++) {
			((AnimatedSprite)canvas.teaserOne.animations.elementAt(i)).paint(g);
		}
		
		canvas.cardStack.draw(g, currentLabel, canvas.height - 90);
		if (canvas.teaserOne.alwaysTrue())
		{
			drawDialog(g, canvas);
		}
	}
	
	/**
	 * Stages 0 to 4 last 5, 6, 5, 5 and 4 seconds, about 25 s in all; the stage 3 check sets the
	 * same value as the default.
	 */
	public void update() {
		for (int i = 0; i < canvas.teaserOne.animations.size(); i++) {
			((AnimatedSprite)canvas.teaserOne.animations.elementAt(i)).update();
		}
		
		stageTime += 1f / 60;
		float dur = 5;
		if (stage == 1) {
			dur = 6;
		}
		if (stage == 3) {
			dur = 5;
		}
		if (stage == 4) {
			dur = 4;
		}
		
		float time = (System.currentTimeMillis() - stageStart) / 1000f;
		if (time > dur) {
			startStage(++stage);
		}
	}
	
	/**
	 * A tap after the first second of a stage, between height - 80 and height - 50, jumps to stage
	 * 5, the exit.
	 */
	public boolean onPress(int x, int y) {
		if (stageTime < 1) {
			return true;
		}
		if (canvas.teaserOne.alwaysTrue()) {
			if (y >= canvas.height - 80 && y <= canvas.height - 50) {
				startStage(5);
			}
		}
		return true;
	}

	/**
	 * Sets the next stage.
	 * @param stage the stage id
	 */
	private void startStage(int stage) {
		stageStart = System.currentTimeMillis();
		// On the exit path, level 2 is saved as reached, every sprite is rewound, and initialized
		// is cleared so the next entry recreates the sprites.
		if (stage >= 5) {
			CardView cv = new CardView();
			cv.title = "Void";
			cv.showTitle = true;
			canvas.showView(cv);
			canvas.level = 2;
			canvas.maxLevel = Math.max(canvas.level, canvas.maxLevel);
			canvas.saver.save();
			
			planetBig.reset();
			planetSmall.reset();
			stars.reset();
			void1.reset();
			void2.reset();
			void3.reset();
			void4.reset();
			initialized = false;
			canvas.nextScreen();
			canvas.sound.resetSounds();						
			return;
		}
		this.stage = stage;
		// textsA is read only at indexes 0 to 4.
		currentLabel = canvas.stageTexts.textsA[this.stage];
		stageTime = 0;
		// Stages 0 to 3 each clear the shared list before adding. Stage 4 adds nothing, so void4
		// stays on screen.
		if (this.stage == 0) {
			canvas.teaserOne.animations.removeAllElements();
			canvas.teaserOne.animations.addElement(planetBig);
		} else
		if (this.stage == 1) {
			canvas.teaserOne.animations.removeAllElements();
			canvas.teaserOne.animations.addElement(planetSmall);
			canvas.teaserOne.animations.addElement(void1);
		} else
		if (this.stage == 2) {
			canvas.teaserOne.animations.removeAllElements();
			canvas.teaserOne.animations.addElement(void2);
			canvas.teaserOne.animations.addElement(void3);
			canvas.teaserOne.animations.addElement(stars);
		} else
		if (this.stage == 3) {
			canvas.teaserOne.animations.removeAllElements();
			canvas.teaserOne.animations.addElement(void4);
		}
	}
	
}
