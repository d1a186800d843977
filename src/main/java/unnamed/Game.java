/*
 * Runs the game from one canvas. The constructor loads fonts, data, art and the save, then picks
 * the first state; start launches a thread whose loop calls update speed + 1 times under the
 * canvas lock and then repaints, aiming at 16 ms a frame. setState maps a state number to a
 * Screen: through fixed fields for 1 to 4 and the screens table otherwise, falling back to the
 * backdrop. Pointer handlers, paint and the update block all lock the canvas, so drag fields and
 * hud change only between updates. A drag begun on a card in state 4 ends in combine, which
 * matches recipes, unlocks the result, saves and switches to state 8.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import mcf.Application;

/**
 * The game canvas: holds the data, the screens and the shared parts, runs the loop (about 60
 * updates a second), draws the current screen with the bars and the toolbar, and hands pointer
 * events on. Combining two element cards happens here.
 */
public final class Game extends Canvas implements Runnable {
    /**
     * updateLayout reads this, so the constructor sets it before calling that.
     */
    private static Game instance;

    public int width;
    public int height;
    /**
     * The screen size over the 320x480 design size, set by updateLayout.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    /** The current screen. */
    public Screen hud;
    public int state;
    /**
     * goBack switches to this state; 1 maps to the selection screen in setState.
     */
    public int previousState = 1;
    /**
     * Stored by setScreen and applied only when nextScreen is called.
     */
    private int nextState = 1;
    private int phase;
    /**
     * The number of extra updates per frame: run calls update speed + 1 times, so 1 doubles the
     * pace.
     */
    public int speed;
    /**
     * The loop runs while this is true; an interrupted sleep clears it and ends the thread.
     */
    private boolean running;

    public SelectionScreen selection;
    /**
     * The constructor points all three at selection, so states 1 to 4 share one screen and its
     * layout.
     */
    public SelectionScreen leftSelection;
    public SelectionScreen rightSelection;
    public SelectionScreen cardSelection;
    public TeaserOneScreen teaserOne;
    public BackgroundScene background;
    private LoadingScreen loadingScreen;
    /**
     * Screens keyed by getId(), filled in the constructor; setState looks up states other than 1
     * to 4 here.
     */
    private Hashtable screens = new Hashtable();

    public Toolbar speedup;
    public HintRenderer renderer;
    public SoundPlayer sound;
    public PlayerData saver;
    public ScrollList scrollList;
    public CardStack cardStack;
    public StageTexts stageTexts;
    public DonateScreen donateScreen;
    /** The card shown last; showing until the next tap. */
    public CardView dialog = new CardView();

    public Font font;
    public Font smallFont;
    public Font bigFont;
    public Font titleFont;
    public Font timerLabel;
    public Sprite spinnerIcon;
    public Sprite coinIcon;
    public Sprite gemIcon;
    public Sprite fireIcon;
    public Sprite earthIcon;
    public Sprite waterIcon;
    private Sprite backdrop;
    /**
     * A width x 8 strip of translucent black, built on first use by drawShade and tiled down the
     * area it dims.
     */
    private Image shade;

    /** Elements (ShopItem) by name; unlocked means found. */
    public Hashtable shopItems = new Hashtable();
    /** Groups (ColorItem) by name; unlocked means shown. */
    public Hashtable colors = new Hashtable();
    /** The shop rows (ListEntry). */
    public Vector items = new Vector();
    /** Recipes as {ingredient, ingredient, result}. */
    private Vector recipes = new Vector();
    public int coins;
    /**
     * A level of 0 makes the constructor open state 14 instead of the menu.
     */
    public int level;
    public int maxLevel;
    /**
     * The count of found elements: loadData sets it to the length of the start list, and combine
     * adds one per discovery.
     */
    public int cardIndex;
    public boolean premiumUnlocked = false;

    /**
     * dragCard is the copy under the finger, dragOrigin the deck card it came from, and dragTarget
     * the other deck's card under the finger; dragCard and dragTarget are null when no drag is on.
     */
    private Card dragCard;
    private Card dragOrigin;
    private Card dragTarget;
    /** The deck the dragged card can be combined with: the other one. */
    private int targetSlot;

    public static Game instance() {
        return instance;
    }

    /**
     * Loads the texts, the data, the art and the save, then shows the first teaser for a new game
     * or the main menu for a saved one.
     */
    public Game() {
        instance = this;
        setFullScreenMode(true);
        this.width = getWidth();
        this.height = getHeight();
        // Needs the width and height read just above.
        updateLayout();
        this.font = new Font(javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_PROPORTIONAL, javax.microedition.lcdui.Font.STYLE_PLAIN, javax.microedition.lcdui.Font.SIZE_MEDIUM));
        this.smallFont = new Font(javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_PROPORTIONAL, javax.microedition.lcdui.Font.STYLE_PLAIN, javax.microedition.lcdui.Font.SIZE_SMALL));
        this.bigFont = new Font(javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_PROPORTIONAL, javax.microedition.lcdui.Font.STYLE_BOLD, javax.microedition.lcdui.Font.SIZE_LARGE));
        this.titleFont = new Font(javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_PROPORTIONAL, javax.microedition.lcdui.Font.STYLE_BOLD, javax.microedition.lcdui.Font.SIZE_MEDIUM));
        this.timerLabel = new Font(javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_PROPORTIONAL, javax.microedition.lcdui.Font.STYLE_BOLD, javax.microedition.lcdui.Font.SIZE_SMALL));
        Strings.getInstance();
        this.sound = new SoundPlayer();
        this.saver = new PlayerData(this);
        this.scrollList = new ScrollList(this);
        this.cardStack = new CardStack(this);
        this.stageTexts = new StageTexts();
        this.donateScreen = new DonateScreen(this);
        this.renderer = new HintRenderer(this);
        this.renderer.loadSprites();
        BitmapFont.buildFontImage(BitmapFont.loadGlyphBits(0), 176, 192);
        // Must run before the icons below, because Fire, Earth and Water are looked up in
        // shopItems, which loadData fills.
        loadData();
        this.backdrop = loadSprite("interface/bkg_full.png");
        this.spinnerIcon = loadSprite("interface/spinner.png");
        this.coinIcon = loadSprite("interface/coin.png");
        this.gemIcon = loadSprite("interface/gem.png");
        this.fireIcon = loadSprite(((ShopItem) this.shopItems.get("Fire")).iconPath);
        this.earthIcon = loadSprite(((ShopItem) this.shopItems.get("Earth")).iconPath);
        this.waterIcon = loadSprite(((ShopItem) this.shopItems.get("Water")).iconPath);
        this.speedup = new Toolbar(this);
        this.speedup.load();
        this.background = new BackgroundScene(this);
        this.teaserOne = new TeaserOneScreen(this);
        this.loadingScreen = new LoadingScreen(this);
        this.selection = new SelectionScreen(this);
        this.leftSelection = this.selection;
        this.rightSelection = this.selection;
        this.cardSelection = this.selection;
        // Every screen that setState reaches for states other than 1 to 4 must be in this array; a
        // state with no entry shows background.
        Screen[] all = { this.background, this.teaserOne, this.loadingScreen, new ScrollScreen(this), new HelpScreen(this), new UnlockScreen(this), new TeaserTwoScreen(this), new TeaserThreeScreen(this), new MagicTeaserScene(this), new InfoScreen(this), new CreditsScreen(this), new OffersScreen(this), new ShopScreen(this) };
        for (int i = 0; i < all.length; i++) {
            // Keyed by the screen's own id, so of two screens with one id only the later is kept.
            this.screens.put(new Integer(all[i].getId()), all[i]);
        }
        this.saver.load();
        // Runs after saver.load, so the unlocked flags it reads include whatever the save set;
        // locked items get no sprite here.
        Enumeration e = this.shopItems.elements();
        while (e.hasMoreElements()) {
            ShopItem item = (ShopItem) e.nextElement();
            if (item.unlocked) {
                loadItem(item.label);
            }
        }
        // Any other level opens the menu through state 0, which also sets phase to 1.
        setState(this.level == 0 ? 14 : 0);
    }

    /**
     * Reads /data.txt: the starting coins, groups, elements, recipes, shop rows and the elements
     * a new game knows.
     */
    private void loadData() {
        String[] lines = readLines("/data.txt");
        for (int i = 0; i < lines.length; i++) {
            // Each line is a kind, one space, then fields joined by '|', e.g. "coins 100" sets
            // coins to 100; with no space, indexOf gives -1 and substring throws.
            int space = lines[i].indexOf(' ');
            String kind = lines[i].substring(0, space);
            String[] f = split(lines[i].substring(space + 1));
            if (kind.equals("coins")) {
                this.coins = Integer.parseInt(f[0]);
            } else if (kind.equals("group")) {
                // Three text fields, three numbers, a sprite path in f[6] and a premium flag in
                // f[7], where only "1" means premium.
                ColorItem group = new ColorItem(f[0], f[1], f[2], Integer.parseInt(f[3]), Integer.parseInt(f[4]), Integer.parseInt(f[5]));
                group.sprites[0] = loadSprite(f[6]);
                group.premium = f[7].equals("1");
                this.colors.put(group.name, group);
            } else if (kind.equals("element")) {
                ShopItem item = new ShopItem(f[0], f[1], f[2], Integer.parseInt(f[3]), Integer.parseInt(f[4]), Integer.parseInt(f[5]), Integer.parseInt(f[6]));
                // The group named in f[1] must come earlier in the file, since its premium flag is
                // copied here.
                item.requiresPremium = ((ColorItem) this.colors.get(f[1])).premium;
                this.shopItems.put(item.label, item);
            } else if (kind.equals("recipe")) {
                // Kept as the raw fields (ingredient, ingredient, result), which combine reads by
                // index.
                this.recipes.addElement(f);
            } else if (kind.equals("shop")) {
                this.items.addElement(new ListEntry(f[0], f[1]));
            } else if (kind.equals("start")) {
                // Each listed element and its group are unlocked; cardIndex counts names, so a
                // name listed twice counts twice.
                for (int j = 0; j < f.length; j++) {
                    ShopItem item = (ShopItem) this.shopItems.get(f[j]);
                    item.unlocked = true;
                    ((ColorItem) this.colors.get(item.group)).unlocked = true;
                }
                this.cardIndex = f.length;
            }
        }
    }

    /**
     * The lines of a UTF-8 resource, without blank lines and # comments.
     */
    static String[] readLines(String path) {
        Vector lines = new Vector();
        try {
            InputStream in = Game.class.getResourceAsStream(path);
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            StringBuffer line = new StringBuffer();
            int c = 0;
            // Reads one char at a time: \n or the end of the stream closes a line and \r is
            // dropped, so LF and CRLF both work and a last line without a newline is kept.
            while (c != -1) {
                c = reader.read();
                if (c == '\n' || c == -1) {
                    String s = line.toString().trim();
                    // Trimmed first, so an indented # line is a comment too.
                    if (s.length() > 0 && s.charAt(0) != '#') {
                        lines.addElement(s);
                    }
                    line.setLength(0);
                } else if (c != '\r') {
                    line.append((char) c);
                }
            }
            reader.close();
        } catch (IOException e) {
            // On a read error, the lines read so far are still returned.
            Logger.log();
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /**
     * Splits at every '|' and keeps empty fields: "a||b" gives {"a", "", "b"}, and a string
     * without a bar gives one field.
     */
    private static String[] split(String s) {
        Vector parts = new Vector();
        int start = 0;
        int bar;
        while ((bar = s.indexOf('|', start)) >= 0) {
            parts.addElement(s.substring(start, bar));
            start = bar + 1;
        }
        parts.addElement(s.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    /**
     * Each sprite load first runs the collector when free memory is under a quarter of the heap.
     */
    private Sprite loadSprite(String path) {
        ensureLoaded();
        return SpriteLoader.loadSprite(path);
    }

    public final void start() {
        this.running = true;
        new Thread(this).start();
    }

    public final void run() {
        while (this.running) {
            long frameStart = System.currentTimeMillis();
            // Updates hold the canvas lock, so pointer handlers and paint never see half an
            // update. serviceRepaints runs after the lock is released because it waits for a paint
            // that needs this lock.
            synchronized (this) {
                for (int i = 0; i <= this.speed; i++) {
                    update();
                }
            }
            repaint();
            serviceRepaints();
            // Sleeps the rest of a 16 ms frame and never less than 1 ms: a 10 ms frame sleeps 6, a
            // 20 ms frame sleeps 1.
            long rest = 16 - (System.currentTimeMillis() - frameStart);
            try {
                Thread.sleep(rest > 1 ? rest : 1);
            } catch (InterruptedException e) {
                this.running = false;
            }
        }
    }

    /**
     * One update of the screen, and of the toolbar while the screen shows it.
     */
    public final void update() {
        this.hud.update();
        // The toolbar advances only on screens that report themselves active, the same test paint
        // uses to draw it.
        if (this.hud.isActive()) {
            this.speedup.update();
        }
    }

    protected final synchronized void paint(Graphics g) {
        // The clip is reset to the full canvas, so the black fill clears everything.
        g.setClip(0, 0, this.width, this.height);
        g.setColor(0);
        g.fillRect(0, 0, this.width, this.height);
        // Full-screen screens get the backdrop under them; the others paint over plain black.
        if (this.hud.isFullScreen()) {
            drawBackground(g);
        }
        // The order sets the stacking: screen, then title bar, shade and toolbar, then the dragged
        // card, and the dialog over all.
        this.hud.paint(g);
        if (this.hud.isActive()) {
            drawScene(g);
            this.speedup.paint(g);
        }
        if (this.dragCard != null) {
            this.renderer.drawElement(g, this.dragCard);
        }
        if (this.dialog.isShowing()) {
            this.dialog.paint(g);
        }
    }

    protected final void showNotify() {
        // A static flag the toolbar reads; it is raised each time the canvas comes back into view.
        Toolbar.resetRequested = true;
    }

    /**
     * In state 4 a press on a deck card starts dragging a copy of it.
     */
    protected final synchronized void pointerPressed(int x, int y) {
        // Each press drops any earlier drag, so only a press in state 4 can leave one running.
        this.dragCard = null;
        this.dragTarget = null;
        if (this.state == 4 && !this.dialog.isShowing()) {
            this.dragOrigin = this.cardSelection.findCardAt(x, y);
            if (this.dragOrigin != null) {
                this.dragCard = new Card(this.dragOrigin);
                // A card found in slot 0 can only be dropped on slot 1, and any other card only on
                // slot 0.
                this.targetSlot = this.cardSelection.findCardInSlot(x, y, 0) == this.dragOrigin ? 1 : 0;
            }
        }
        // The screen sees every press, whether a drag began or not.
        this.hud.onPointerPressed(x, y);
    }

    protected final synchronized void pointerDragged(int x, int y) {
        if (this.dragCard != null) {
            moveCard(x, y);
        }
        this.hud.onPointerDragged(x, y);
        // Hover is fed only from drags, so hover effects follow a pressed finger.
        this.hud.onHover(x, y);
    }

    /**
     * Ends a card drag by combining, or else passes the tap on: to an open dialog, the hint
     * popup, the toolbar, and then the screen when the toolbar did not act on it.
     */
    protected final synchronized void pointerReleased(int x, int y) {
        // The screen gets the release first, including releases that end a drag.
        this.hud.onPointerReleased(x, y);
        if (this.dragCard != null) {
            // One last move picks the target under the release point, which can differ from the
            // last drag event.
            moveCard(x, y);
            Card target = this.dragTarget;
            this.dragCard = null;
            this.dragTarget = null;
            if (target != null) {
                // The highlight is cleared before combine, which may switch to state 8.
                target.active = false;
                target.wobbling = false;
                combine(this.dragOrigin.item, target.item);
            }
            // A drag release is never treated as a tap, even when it is dropped on nothing.
            return;
        }
        if (this.dialog.isShowing()) {
            this.dialog.hide();
            return;
        }
        int before = this.state;
        // The screen's tap runs only if the speed-up check and the toolbar both declined it and
        // neither changed the state; checkSpeedup returning true skips onTouch.
        if (!this.speedup.checkSpeedup(x, y) && !this.speedup.onTouch(x, y) && this.state == before) {
            this.hud.onPress(x, y);
        }
    }

    /**
     * Moves the dragged card under the finger and marks the card of the other deck under it,
     * wobbling within 68 px.
     */
    private void moveCard(int x, int y) {
        // Centres the copy on the finger.
        this.dragCard.x = x - this.dragCard.width / 2.0f;
        this.dragCard.y = y - this.dragCard.height / 2.0f;
        Card target = this.cardSelection.findCardInSlot(x, y, this.targetSlot);
        // The card left behind loses its marks, so the card this drag marked last is the only one
        // it leaves marked.
        if (this.dragTarget != null && this.dragTarget != target) {
            this.dragTarget.active = false;
            this.dragTarget.wobbling = false;
        }
        this.dragTarget = target;
        if (target != null) {
            float dx = target.x + target.width / 2.0f - x;
            float dy = target.y + target.height / 2.0f - y;
            target.active = true;
            target.distanceSq = dx * dx + dy * dy;
            // 4624 is 68 squared: a finger 40 px right and 50 px below the centre gives 1600 +
            // 2500 = 4100, so the card wobbles.
            target.wobbling = target.distanceSq < 4624.0f;
        }
    }

    /**
     * A recipe of a and b (either order) whose result is not found yet discovers it; any other
     * pair plays sound 2.
     */
    private void combine(ShopItem a, ShopItem b) {
        for (int i = 0; i < this.recipes.size(); i++) {
            String[] recipe = (String[]) this.recipes.elementAt(i);
            // The match ignores order: a recipe (A, B) matches A dropped on B and B dropped on A.
            if ((recipe[0].equals(a.label) && recipe[1].equals(b.label)) || (recipe[0].equals(b.label) && recipe[1].equals(a.label))) {
                ShopItem result = (ShopItem) this.shopItems.get(recipe[2]);
                // A result that is already found or unavailable does not end the search, so a
                // later recipe for the same pair can still give a new element.
                if (!result.unlocked && result.isAvailable()) {
                    result.unlocked = true;
                    ColorItem group = (ColorItem) this.colors.get(result.group);
                    group.unlocked = true;
                    // The group's tier goes up by one for each element found in it.
                    group.tier++;
                    this.cardIndex++;
                    this.scrollList.items.addElement(new CardResult(a.label, b.label, result.label));
                    this.scrollList.picture++;
                    // Saved at once, so the discovery is recorded even if pauseApp is never
                    // called.
                    this.saver.save();
                    this.loadingScreen.setKey(result.label);
                    setState(8);
                    // Returns at the first discovery, so one drop finds at most one element.
                    return;
                }
            }
        }
        // Reached when no recipe matched, or every match was already found or unavailable.
        this.sound.playSound(2);
    }

    /**
     * Shows the screen of state n (the backdrop for ids without one); state 0 opens the menu
     * phase.
     */
    public final synchronized void setState(int n) {
        this.state = n;
        // Only state 0 sets the menu phase; leaving it does not clear it, and closeMenu does.
        if (n == 0) {
            this.phase = 1;
        }
        // States 1 to 4 resolve to the same selection screen, so the state number passed to enter
        // is what sets them apart.
        if (n == 1) {
            this.hud = this.selection;
        } else if (n == 2) {
            this.hud = this.leftSelection;
        } else if (n == 3) {
            this.hud = this.rightSelection;
        } else if (n == 4) {
            this.hud = this.cardSelection;
        } else {
            Screen screen = (Screen) this.screens.get(new Integer(n));
            // An unknown id shows the backdrop, while state keeps the unknown number.
            this.hud = screen != null ? screen : this.background;
        }
        this.hud.enter(n);
    }

    public final void goBack() {
        setState(this.previousState);
    }

    public final void setScreen(int n) {
        // Only records the state; nothing changes until nextScreen.
        this.nextState = n;
    }

    public final void nextScreen() {
        setState(this.nextState);
    }

    /**
     * 1 in the menu phase, else 0.
     */
    public final int phase() {
        return this.phase;
    }

    public final void closeMenu() {
        this.phase = 0;
    }

    /**
     * Lays the selection out again for the current level and shows it.
     */
    public final void refresh() {
        setState(1);
    }

    public final void openDonateScreen() {
        setState(11);
    }

    /**
     * 0 runs one update a frame, 1 two.
     */
    public final void setSpeed(int n) {
        this.speed = n;
    }

    public final void showView(CardView cv) {
        // Replaces the shared dialog, so the previous CardView is no longer painted or hidden by
        // taps.
        this.dialog = cv;
        cv.show();
        this.speedup.onCardShown(cv);
    }

    /**
     * The number of elements that can be found: all but those of a locked premium group.
     */
    public final int cardCount() {
        int n = 0;
        Enumeration e = this.shopItems.elements();
        while (e.hasMoreElements()) {
            if (((ShopItem) e.nextElement()).isAvailable()) {
                n++;
            }
        }
        return n;
    }

    /**
     * Loads the sprite of the element named name.
     */
    public final void loadItem(String name) {
        // name must be a key of shopItems; an unknown name leaves item null.
        ShopItem item = (ShopItem) this.shopItems.get(name);
        item.sprite = loadSprite(item.iconPath);
    }

    /**
     * Frees memory before an image is loaded, when little is left.
     */
    public final void ensureLoaded() {
        Runtime runtime = Runtime.getRuntime();
        // E.g. with 4,000,000 bytes in total and 900,000 free, 900,000 is below 1,000,000, so the
        // collector runs.
        if (runtime.freeMemory() < runtime.totalMemory() / 4) {
            System.gc();
        }
    }

    public final void drawBackground(Graphics g) {
        this.backdrop.draw(g, 0.0f, 0.0f);
    }

    /**
     * The top bar with the screen's title, and the panel under the toolbar.
     */
    public final void drawScene(Graphics g) {
        g.setColor(0x302619);
        g.fillRect(0, 0, this.width, 26);
        String title = this.hud.getTitle();
        this.titleFont.setColor(255, 255, 255, 255);
        // The 26 px bar's title is centred: a 16 px face with ascent 13 gets its baseline at (26 -
        // 16) / 2 + 13 = 18.
        this.titleFont.drawString(g, title, (this.width - this.titleFont.stringWidth(title)) / 2.0f, (26 - this.titleFont.stringHeight(title)) / 2.0f + this.titleFont.ascent);
        // The bottom 72 px are dimmed as the toolbar's panel.
        drawShade(g, this.height - 72, 72);
    }

    /**
     * Dims the whole screen.
     */
    public final void drawOverlay(Graphics g) {
        drawShade(g, 0, this.height);
    }

    private void drawShade(Graphics g, int y, int h) {
        if (this.shade == null) {
            // Built once at the current width; an alpha of 0x99 is about 60% opacity.
            int[] rgb = new int[this.width * 8];
            for (int i = 0; i < rgb.length; i++) {
                rgb[i] = 0x99000000;
            }
            this.shade = Image.createRGBImage(rgb, this.width, 8, true);
        }
        // The clip cuts the last strip at y + h: h 72 draws nine full rows, and h 70 draws nine
        // rows with the last cut to 6 px.
        g.setClip(0, y, this.width, h);
        for (int row = y; row < y + h; row += 8) {
            g.drawImage(this.shade, 0, row, Graphics.TOP | Graphics.LEFT);
        }
        // The clip goes back to the full canvas afterwards, not to whatever it was before.
        g.setClip(0, 0, this.width, this.height);
    }

    public static String getText(int id) {
        // Ids are looked up as decimal strings, e.g. 12 becomes "12".
        return Strings.getInstance().translate(String.valueOf(id));
    }

    public static float clamp(float v, float min, float max) {
        // min is tested first, so with min above max a low value returns min and any other value
        // returns max.
        return v < min ? min : (v > max ? max : v);
    }

    /**
     * Asks the platform to open url.
     */
    public static void handleCommand(String url) {
        try {
            // A URL the platform cannot handle is only logged, and the boolean that
            // platformRequest returns is not used.
            Application.instance.platformRequest(url);
        } catch (ConnectionNotFoundException e) {
            Logger.log();
        }
    }

    /**
     * Scales from the 320x480 layout to the screen.
     */
    public static void updateLayout() {
        // Dividing the int size by a float gives a fraction: a 480 px wide screen gives 1.5, and
        // 320 px high gives about 0.667.
        instance.scaleX = instance.width / 320.0f;
        instance.scaleY = instance.height / 480.0f;
    }
}
