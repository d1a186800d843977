/*
 * Plays a timed teaser of eleven stages (0 to 10). Stages advance every five seconds, or ten for
 * the last one, and then control passes to the next screen. enter loads the twelve items and lays
 * out four element cards. update moves, bobs or path-animates the cards and calls setStage when a
 * stage's time runs out. setStage swaps the label, starts the card moves and adds element
 * animations. paint draws the scene, the cards, the label and the dialog. The animations list is
 * also filled and drawn by the other teaser screens.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TeaserOneScreen extends DialogScene {
	Game canvas;
	/** Labels for the text. */ 
	private Vector labels = new Vector();
	/** The visible sprites. */
	private Vector sprites = new Vector();
	/** The card moving paths. */
	private Vector paths = new Vector();
	/** The current stage. */
	private int stage;
	/** The current card stack label. */
	private CardResult currentLabel;
	/** The stage time. */
	private float stageTime;
	/** Fade out the first card. */
	private boolean fading;
	
	/**
	 * Returns true on every call; the other teaser screens test it before drawing their dialog and
	 * before accepting a skip tap.
	 */
	public static boolean alwaysTrue() { return true; }
	
	/** The angle of the water sprite. */
	private static float angle;
	/** The animations visible. */
	Vector animations = new Vector();
	
	/**
	 * These are fixed screen positions. setStage adds them to animations one at a time in stages 2
	 * to 5, and they are reset when the teaser ends.
	 */
	private AnimatedSprite earthAnim = new AnimatedSprite(0.0f, 390.6667f);
	private AnimatedSprite waterAnim = new AnimatedSprite(133.875f, 417.33334f);
	private AnimatedSprite fireAnim = new AnimatedSprite(16.875f, 300.0f);
	private AnimatedSprite airAnim = new AnimatedSprite(173.25f, 284.0f);
	
	/** The phase of the card bobbing. */
	private static float wobble;
	
	public TeaserOneScreen(Game c) {
		canvas = c;
		
		// There is one label per stage, 0 to 10. setStage reads labels.elementAt(stage) and
		// returns before that read for any stage of 11 or more, so these eleven entries cover
		// every index it uses.
		labels.addElement(new CardResult(" 0.", Game.getText(325), ""));
		labels.addElement(new CardResult(" 1.", Game.getText(326), ""));
		labels.addElement(new CardResult(" 2.", Game.getText(327), ""));
		labels.addElement(new CardResult(" 3.", Game.getText(328), ""));
		labels.addElement(new CardResult(" 4.", Game.getText(329), ""));
		labels.addElement(new CardResult(" 5.", Game.getText(330), ""));
		labels.addElement(new CardResult(" 6.", Game.getText(331), ""));
		labels.addElement(new CardResult(" 7.", Game.getText(332), ""));
		labels.addElement(new CardResult(" 8.", Game.getText(333), ""));
		labels.addElement(new CardResult(" 9.", Game.getText(334), ""));
		labels.addElement(new CardResult("10.", Game.getText(335), ""));
	}

	@Override
	public boolean isFullScreen() {
		return false;
	}

	/**
	 * Draw order matters: scene, element animations, stage-8 items, then cards, with the label
	 * stack and dialog painted last so they sit on top.
	 */
	public void paint(Graphics g) {
		float wd = canvas.width;
		canvas.background.update();
		canvas.drawScene(g);
		// draw animations
		for (int i = 0; i < animations.size(); i++) {
			((AnimatedSprite)animations.elementAt(i)).paint(g);
		}
		if (stage == 8) {
			float wdShop = canvas.fireIcon.getWidth();
			// This is the start x for the stage-8 row. The steps below add 80 after each item
			// sprite, the icon width after each icon, and 40 before the water icon, whose centre
			// lands on xS.
			float xS = (wd - 240 - wdShop * 2) / 2;
			// draw items
			drawItem(g, "Fire", xS, 120, 1);
			xS += 80;
			canvas.fireIcon.drawScaled(g, xS, 120, canvas.fireIcon.getWidth(), 68);
			xS += wdShop;
			
			drawItem(g, "Earth", xS, 120, 1);
			xS += 80;
			canvas.earthIcon.drawScaled(g, xS, 120, canvas.earthIcon.getWidth(), 80);	
			xS += wdShop;
			
			xS += 40;

			angle += 0.1f;
			// The water icon pulses between 64 and 96 pixels as angle grows by 0.1 per paint, and
			// stays centred on (xS, 154).
			float szC = ((float)(80 + 16 * Math.sin(angle)));
			canvas.waterIcon.drawScaled(g, xS - szC / 2, 154 - szC / 2, szC, szC);
		}
		if (stage > 0)
		{
			for (int i = 0; i < sprites.size(); i++) {
				if (fading && i == 0) {
					// Alpha falls linearly over the 0.5 s fade: at stageTime 0.25 it is 0.5, drawn
					// as 127 of 255.
					float a = 1 - stageTime / 0.5f;
					canvas.renderer.drawElementAlpha(g, (Card)sprites.elementAt(i), (int)(a * 255));
				} else {
					canvas.renderer.drawElement(g, (Card)sprites.elementAt(i), false);
				}
			}
		}
		canvas.cardStack.draw(g, currentLabel, canvas.height - 90);
		drawDialog(g, canvas);
	}
	
	/**
	 * Draw the item sprite.
	 * @param g the graphics object
	 * @param itemID the shop item id
	 * @param xS the x coordinate
	 * @param yS unused
	 * @param ra unused
	 */
	private void drawItem(Graphics g, String itemID, float xS, float yS, float ra) {
			if (itemID.length() == 0) 
			{
				return;
			}
			ShopItem item = (ShopItem)canvas.shopItems.get(itemID);
			item.sprite.drawScaled(g, xS + 6, 120, 68, 68);
	}

	/** @return the screen title. */
	public String getTitle() {
		return Game.getText(324);
	}

	public int getId() {
		return 14;
	}

	/**
	 * Runs on every entry. It sets level to 1 and clears both the card and animation lists, so a
	 * repeat entry starts empty.
	 */
	public void enter(int from) {
		canvas.sound.resetSounds();
		earthAnim.setFrames("teaser/earth/earth_01.png", "teaser/earth/earth_02.png", "teaser/earth/earth_03.png");
		waterAnim.setFrames("teaser/water/water_01.png", "teaser/water/water_02.png", "teaser/water/water_03.png");
		fireAnim.setFrames("teaser/fire/fire_01.png", "teaser/fire/fire_02.png", "teaser/fire/fire_03.png");
		airAnim.setFrames("teaser/air/air_01.png", "teaser/air/air_02.png", "teaser/air/air_03.png");
		canvas.level = 1;
		stage = 0;
		sprites.removeAllElements();
		animations.removeAllElements();
		
		String[] text = new String[] { "Earth", "Water", "Fire", "Air", 
				"Worm", "Tree", "Clay", "Dolphin", 
				"Human", "Boat", "Car", "Airplane" 
		};
		for (int i = 0; i < text.length; i++) {
			canvas.loadItem(text[i]);				
		}
		String[] elem = new String[] { "Earth", "Water", "Fire", "Air" };
		// Places four 68-pixel cards 80 apart, the first at (width - 320) / 2 + 6; with width 320
		// they sit at x 6, 86, 166 and 246.
		float xp = (canvas.width - 320) / 2;
		for (int i = 0; i < elem.length; i++) {
			Card c = new Card();
			c.item = new ShopItem((ShopItem)canvas.shopItems.get(elem[i]));
			c.x = xp + 6;
			c.y = 120;
			c.width = 68;
			c.height = 68;
			c.moving = false;
			xp += 80;
			sprites.addElement(c);
		}
		// setStage(0) stamps stageStart and sets the first label; fading is cleared so the first
		// card is drawn opaque.
		setStage(0);
		fading = false;
	}

	/**
	 * Through stage 8, each moving card steps by its velocity and each resting card bobs 5 pixels
	 * around y 120, phase-shifted by its index. From stage 9 on, cards follow their paths instead.
	 */
	public void update() {
		// update animations
		for (int i = 0; i < animations.size(); i++) {
			((AnimatedSprite)animations.elementAt(i)).update();
		}
		if (stage < 9) {
			wobble += 0.1f;
			for (int i = 0; i < sprites.size(); i++) {
				Card c = (Card)sprites.elementAt(i);
				if (c.moving) {
					c.x += c.vx;
					c.y += c.vy;
				} else {
					c.y = (float)(120 + 5 * Math.sin(wobble + i)); 
				}
			}
		} else {
			// The path parameter is a tenth of the stage's counted seconds, e.g. 0.5 after 5 s.
			float time = stageTime / 10;
			for (int i = 0; i < sprites.size(); i++) {
				Card c = (Card)sprites.elementAt(i);
				Path p = (Path)paths.elementAt(i);
				PathPoint pp = p.pointAt(time);
				c.x = pp.x;
				c.y = pp.y;
			}
		}
		stageTime += 1f / 60;
		// After about 30 updates (0.5 s at 1/60 each) the first card has made its 30-step move, so
		// it is removed and the rest stop moving at the x their slide reached.
		if (fading && stageTime > 0.5) {
			fading = false;
			sprites.removeElementAt(0);
			for (int i = 0; i < sprites.size(); i++) {
				((Card)sprites.elementAt(i)).moving = false;
			}
		} 
		// Stages up to 9 last 5 s and stage 10 lasts 10 s; the step from 10 to 11 ends the teaser.
		float dur = 5;
		if (stage > 9) {
			dur = 10;
		}
		// Advancing is timed by wall clock from stageStart, while stageTime counts updates;
		// setStage resets both.
		float time = (System.currentTimeMillis() - stageStart) / 1000f;
		if (time > dur) {
			setStage(++stage);
		}
	}

	/**
	 * Taps are ignored for the first second of each stage. A tap in the band from height - 80 to
	 * height - 50 skips straight to the end. Every tap is reported as handled.
	 */
	public boolean onPress(int x, int y) {
		if (stageTime < 1) {
			return true;
		}
		if (y >= canvas.height - 80 && y <= canvas.height - 50) {
			setStage(11);
		}
		return true;
	}

	/**
	 * Initializes the card paths for a stage.
	 * @param stage the stage number
	 */
	private void startStage(int stage) {
		// Replaces all cards with four new ones: set 1 gives Worm, Tree, Clay and Dolphin, any
		// other value gives Human, Boat, Car and Airplane. Each card gets a fresh path, so an
		// index in sprites matches the same index in paths.
		sprites.removeAllElements();
		paths.removeAllElements();
		String[] items = new String[] { "Worm", "Tree", "Clay", "Dolphin" };
		String[] items2 = new String[] { "Human", "Boat", "Car", "Airplane" };
		for (int i = 0; i < 4; i++) {
			Card c = new Card();
			c.item = new ShopItem((ShopItem)canvas.shopItems.get(stage == 1 ? items[i] : items2[i]));
			c.y = 0;
			c.x = 0;
			c.width = 68;
			c.height = 68;
			sprites.addElement(c);
			Path p = new Path();
			// Card i's five path points start at -68 - width * i and step by width, so the cards
			// enter staggered from the left; with width 240, card 1 runs from -308 to 652. Each
			// point's y is height / 4 plus MathUtil.random(100).
			float startX = -68 - canvas.width * i;
			float startY = canvas.height / 4;
			for (int j = 0; j <= 4; j++) {
				p.add(new PathPoint(startX + canvas.width * j, startY + MathUtil.random(100)));
			}
			paths.addElement(p);
		}
	}	

	/**
	 * Sets the next stage.
	 * @param stage the stage id
	 */
	private void setStage(int stage) {
		// The stage start is stamped first, so the exit branch and every stage both restart the
		// timer here.
		stageStart = System.currentTimeMillis();
		// Stage 11 or more ends the teaser. Screen and sounds are reset, the element animations
		// rewound, initialized cleared and control passed on; this.stage is not assigned on this
		// path.
		if (stage >= 11) {
			canvas.setScreen(1);
			canvas.sound.resetSounds();
			earthAnim.reset();
			waterAnim.reset();
			fireAnim.reset();
			airAnim.reset();
			initialized = false;
			canvas.nextScreen();
			return;
		}
		this.stage = stage;
		currentLabel = (CardResult)labels.elementAt(this.stage);
		stageTime = 0;
		// In stages 2 to 5 the first card drops to height - 72 and fades, while the others slide
		// into a row centred on the screen.
		if (this.stage > 1 && this.stage < 6) {
			if (sprites.size() != 0) 
			{
				Card c = (Card)sprites.elementAt(0);
				float newY = canvas.height - 72;
				c.vx = 0;
				// The drop is split into 30 equal steps, matching the fade that removes the card
				// after about 0.5 s.
				c.vy = (newY - c.y) / 30;
				c.moving = true;
				fading = true;
				// This is the first x of the centred row for the remaining cards; with 4 cards and
				// width 320 it is 160 - 120 + 6 = 46, then 126 and 206.
				float newX = canvas.width / 2 - (sprites.size() - 1) * 80 / 2 + 6;
				for (int i = 1; i < sprites.size(); i++) {
					c = (Card)sprites.elementAt(i);
					c.vx = (newX - c.x) / 30;
					c.moving = true;
					newX += 80;
				}
			}
		}
		// Stages 9 and 10 swap the element cards for the two path-animated sets.
		if (this.stage == 9) {
			startStage(1);
		}
		if (this.stage == 10) {
			startStage(2);
		}
		// Each of stages 2 to 5 adds one element animation, so they build up in the list until the
		// teaser is left.
		if (this.stage == 2) {
			animations.addElement(earthAnim);
		}
		if (this.stage == 3) {
			animations.addElement(waterAnim);
		}
		if (this.stage == 4) {
			animations.addElement(fireAnim);
		}
		if (this.stage == 5) {
			animations.addElement(airAnim);
		}
	}

	public void collectItems(Vector progress) {
	}

	public void collectRefs(Vector progress) {
	}

}
