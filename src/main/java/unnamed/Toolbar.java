/*
 * Holds the bottom toolbar buttons and a shared cooldown timer. load builds the sprites and puts
 * the back, speedup and log buttons in a vector, while help, hints, reset and credits are drawn
 * and tested by name. update counts timeLeft down in 60ths of a second and ticks each button's
 * press highlight. paint chooses which buttons show from the HUD mode and the card position, and
 * onTouch turns presses into game state changes. startCooldown refills the timer, scaled by card
 * index, and other classes read timeLeft to gate speed changes.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Toolbar {
    /**
     * Set elsewhere, for example by MagicTeaserScene, to make the next update restart timing from
     * the current time, so time that passed in between is not counted.
     */
    public static boolean resetRequested;
    Sprite tap;
    private Game game;
    private Vector buttons = new Vector();
    /**
     * These initial instances are replaced in load, except news and credits, which keep theirs.
     */
    private BackToolbarButton backButton = new BackToolbarButton(0, 0);
    SpeedupButton speedupButton = new SpeedupButton(2, 1);
    private HintsButton hintsButton = new HintsButton(3, 2);
    private ToolbarButton resetButton = new ToolbarButton(4, 2);
    private LogButton logButton = new LogButton(5, 3);
    private ToolbarButton helpButton = new ToolbarButton(6, 4);
    private ToolbarButton newsButton = new ToolbarButton(11, 1);
    private ToolbarButton creditsButton = new ToolbarButton(13, 4);
    /**
     * Counts 60ths of a second and is kept between 0 and 3600, that is up to 60 s.
     */
    public int timeLeft = 3600;
    public int stock;
    public int limit;
    public long startTime = 0;
    public long endTime = 0;
    private static long lastTick = 0;

    public Toolbar(Game game) {
        this.game = game;
    }

    public final void load() {
        this.game.ensureLoaded();
        this.tap = SpriteLoader.loadSprite("interface/tap.png");
        this.backButton = new BackToolbarButton(0, 0);
        this.speedupButton = new SpeedupButton(2, 1);
        this.hintsButton = new HintsButton(3, 2);
        this.resetButton = new ToolbarButton(4, 2);
        this.logButton = new LogButton(5, 3);
        this.helpButton = new ToolbarButton(6, 4);
        this.backButton.load("toolbar/back.png", "toolbar/menu.png");
        this.speedupButton.load("toolbar/hint_03.png", "toolbar/hint_03_glow.png");
        this.hintsButton.load("toolbar/extra_hints.png");
        this.resetButton.load("toolbar/reset.png");
        this.logButton.load("toolbar/log.png");
        this.helpButton.load("toolbar/help.png");
        this.newsButton.load("toolbar/news.png");
        this.creditsButton.load("toolbar/credits.png");
        // Only these three go in the vector; paint and onTouch handle the others by name.
        this.buttons.addElement(this.backButton);
        this.buttons.addElement(this.speedupButton);
        this.buttons.addElement(this.logButton);
    }

    public final void update() {
        long now = System.currentTimeMillis();
        if (resetRequested) {
            resetRequested = false;
            lastTick = now;
        }
        if (this.timeLeft != 0) {
            if (lastTick > 0) {
                // counts down 60 units per second of elapsed time
                long delta = (now * 60) / 1000 - (lastTick * 60) / 1000;
                // Each timestamp is converted to 60ths before subtracting: a lastTick of 1000 ms
                // and a now of 1500 ms give 90 - 60 = 30 units.
                this.timeLeft = (int) (((long) this.timeLeft) - delta);
                lastTick = now;
            } else {
                // With no earlier tick, the first call removes just one unit.
                this.timeLeft--;
                lastTick = now;
            }
            // The alert plays in states 1 to 4 on the step that reaches 0. The clamp below then
            // stops the countdown branch, so the alert plays once per cooldown.
            if (this.timeLeft <= 0 && (this.game.state == 1 || this.game.state == 2 || this.game.state == 3 || this.game.state == 4)) {
                this.game.sound.playSound(10);
            }
            if (this.timeLeft < 0) {
                this.timeLeft = 0;
            }
            if (this.timeLeft > 3600) {
                this.timeLeft = 3600;
            }
        }
        // Help, news, hints and reset are outside the vector, so their press highlights are
        // stepped here separately.
        for (int i = 0; i < this.buttons.size(); i++) {
            ((ToolbarButton) this.buttons.elementAt(i)).update();
        }
        this.helpButton.update();
        this.newsButton.update();
        this.hintsButton.update();
        this.resetButton.update();
    }

    public final void paint(Graphics graphics) {
        // Nothing shows while the HUD is inactive; in menu mode only the credits button, if
        // enabled, and the back button are drawn.
        if (this.game.hud.isActive()) {
            if (this.game.hud.showsCredits()) {
                this.creditsButton.paint(graphics);
            }
            if (this.game.hud.isMenuMode()) {
                this.backButton.paint(graphics);
                return;
            }
            int n = this.buttons.size();
            for (int i = 0; i < n; i++) {
                ((ToolbarButton) this.buttons.elementAt(i)).paint(graphics);
            }
            // Reset takes the place of hints in the same slot once the last card is reached.
            if (atLastCard()) {
                this.resetButton.paint(graphics);
            } else {
                this.hintsButton.paint(graphics);
            }
            this.helpButton.paint(graphics);
        }
    }

    /**
     * Returns true only when a HUD exists and is active, menu mode is off, and the speedup panel
     * consumed the touch.
     */
    public final boolean checkSpeedup(int x, int y) {
        if (this.game.hud == null) {
            return false;
        }
        if (!this.game.hud.isActive()) {
            return false;
        }
        boolean menuMode = this.game.hud.isMenuMode();
        if (menuMode || !this.speedupButton.handleTouch(x, y)) {
            return false;
        }
        return true;
    }

    /**
     * Returns true when a vector button or the credits button handles the press; help, reset and
     * hints still return false after acting.
     */
    public final boolean onTouch(int x, int y) {
        if (!this.game.hud.isActive()) {
            return false;
        }
        if (this.game.dialog.isShowing()) {
            return false;
        }
        if (this.game.hud.showsCredits() && this.creditsButton.press(x, y)) {
            this.game.sound.playSound(0);
            this.game.setState(24);
            return true;
        }
        boolean menuMode = this.game.hud.isMenuMode();
        int i = 0;
        while (true) {
            int n = this.buttons.size();
            if (i >= n) {
                break;
            }
            // In menu mode only index 0, the back button, is tested, and the loop breaks before
            // the rest.
            if (!menuMode || i <= 0) {
                if (((ToolbarButton) this.buttons.elementAt(i)).press(x, y)) {
                    switch (((ToolbarButton) this.buttons.elementAt(i)).type) {
                        case 0:
                            // Back: states 26 and 27 go to 23, 29 and 9 go to 1, 7 and 30 return
                            // to previousState, 40 goes to 0, and 11 and 12 go to 13. Otherwise it
                            // goes to 1, or from 1 to 13; in menu mode it closes the menu, saves
                            // and goes to 13.
                            if (!(this.game.state == 26 || this.game.state == 27)) {
                                if (this.game.state == 29 || this.game.state == 9) {
                                    this.game.setState(1);
                                } else if (this.game.state == 7 || this.game.state == 30) {
                                    this.game.setState(this.game.previousState);
                                } else if (this.game.state == 40) {
                                    this.game.setState(0);
                                } else if (this.game.state == 11 || this.game.state == 12) {
                                    this.game.setState(13);
                                } else {
                                    if (!menuMode) {
                                        if (this.game.state != 1) {
                                            this.game.setState(1);
                                        } else {
                                            this.game.setState(13);
                                        }
                                    } else {
                                        this.game.closeMenu();
                                        this.game.saver.save();
                                        this.game.setState(13);
                                    }
                                }
                            } else {
                                this.game.setState(23);
                            }
                            this.game.sound.playSound(0);
                            break;
                        case 1:
                            if (!atLastCard()) {
                                if (this.timeLeft == 0) {
                                    this.game.sound.playSound(2);
                                    break;
                                } else {
                                    this.game.setSpeed(0);
                                    startCooldown();
                                    this.game.saver.save();
                                    break;
                                }
                            } else {
                                this.game.setState(22);
                                break;
                            }
                        case 2:
                            // Speedup leaves state 30 for 1 and then toggles the panel, except
                            // that a closed panel at the last card sets speed 1 directly.
                            if (this.game.state == 30) {
                                this.game.setState(1);
                            }
                            if (this.speedupButton.open || this.game.cardIndex != this.game.cardCount()) {
                                this.speedupButton.open = !this.speedupButton.open;
                            } else {
                                this.game.setSpeed(1);
                            }
                            this.game.sound.playSound(0);
                            break;
                        case 5:
                            this.game.sound.playSound(0);
                            // Log toggles state 7, saving the current state so the back button can
                            // return to it.
                            if (this.game.state == 7) {
                                this.game.setState(1);
                                break;
                            } else {
                                this.game.previousState = this.game.state;
                                this.game.setState(7);
                                break;
                            }
                        case 20:
                            if (this.game.premiumUnlocked) {
                                this.game.sound.playSound(0);
                                if (this.game.state == 39) {
                                    this.game.setState(1);
                                } else {
                                    this.game.setState(39);
                                }
                                return true;
                            }
                            break;
                    }
                    // Any matched button consumes the press, even if its case changed nothing.
                    return true;
                }
            } else {
                break;
            }
            i++;
        }
        if (menuMode) {
            return false;
        }
        if (this.helpButton.press(x, y)) {
            // Help toggles between states 9 and 1.
            if (this.game.state == 9) {
                this.game.setState(1);
            } else {
                this.game.setState(9);
            }
            this.game.sound.playSound(0);
        }
        // Same slot rule as paint: at the last card, reset leads to state 26; otherwise hints
        // toggles state 30 and remembers previousState.
        if (atLastCard()) {
            if (this.resetButton.press(x, y)) {
                this.game.setState(26);
            }
        } else if (this.hintsButton.press(x, y)) {
            this.game.sound.playSound(0);
            Logger.flush();
            if (this.game.state == 30) {
                this.game.setState(1);
            } else {
                this.game.previousState = this.game.state;
                this.game.setState(30);
            }
        }
        return false;
    }

    private boolean atLastCard() {
        if (this.game.cardIndex == this.game.cardCount()) {
            return true;
        }
        return false;
    }

    public final void startCooldown() {
        this.timeLeft = 3600;
        // Card index scales the cooldown: index 5 gives 1200 (20 s), index 15 gives 1800 (30 s),
        // and indexes 21 to 99 and 100 up keep 3600 (60 s); at the last card it is 0.
        if (this.game.cardIndex <= 10) {
            this.timeLeft /= 3;
        } else if (this.game.cardIndex <= 20) {
            this.timeLeft /= 2;
        } else if (this.game.cardIndex >= 100) {
            this.timeLeft = 3600;
        }
        if (this.game.cardIndex == this.game.cardCount()) {
            this.timeLeft = 0;
        }
        // Restarts the update timing, so time before this call is not deducted.
        lastTick = System.currentTimeMillis();
    }

    public final void addCoins(int amount) {
        // Coins never go below 0: 3 coins plus -5 gives 0. Every call also restarts the cooldown
        // and saves.
        this.game.coins += amount;
        this.game.coins = Math.max(0, this.game.coins);
        startCooldown();
        this.game.saver.save();
    }

    public final void onCardShown(CardView card) {
    }
}
