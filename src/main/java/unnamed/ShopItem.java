/*
 * A shop entry: a label, a group, an icon path and sprite, a size, a price and cost, a count and a
 * state. Its unlock rules match those of the colour entries. isAvailable checks the premium
 * requirement against the game's premiumUnlocked flag, and isUnlocked adds the unlocked flag and
 * the current level range on top.
 */
package unnamed;

public final class ShopItem
{
    public ShopItem(final String label, final String group, final String iconPath, final int width, final int height, final int price, final int cost)
    {
        // The -1 defaults for price, cost, width and height are replaced from the arguments right
        // after. state stays -1 and sprite stays null until set from outside.
        this.state = -1;
        this.sprite = null;
        this.unlocked = false;
        this.visible = false;
        this.requiresPremium = false;
        this.minLevel = 1;
        this.maxLevel = 100;
        this.count = 0;
        this.price = -1;
        this.cost = -1;
        this.width = -1;
        this.height = -1;
        this.label = label;
        this.group = group;
        this.iconPath = iconPath;
        this.width = width;
        this.height = height;
        this.cost = cost;
        // The price and cost arguments arrive in that order and go to their matching fields, so
        // callers must not swap them.
        this.price = price;
    }
    
    /**
     * Label and group become new String instances, while iconPath and sprite are shared with
     * the source. Count is not copied and starts at 0.
     */
    public ShopItem(final ShopItem shopItem) {
        this.state = -1;
        this.sprite = null;
        this.unlocked = false;
        this.visible = false;
        this.requiresPremium = false;
        this.minLevel = 1;
        this.maxLevel = 100;
        this.count = 0;
        this.price = -1;
        this.cost = -1;
        this.width = -1;
        this.height = -1;
        this.state = shopItem.state;
        // A null label or group throws NullPointerException here, because new String needs a
        // non-null source.
        this.label = new String(shopItem.label);
        this.group = new String(shopItem.group);
        this.iconPath = shopItem.iconPath;
        this.sprite = shopItem.sprite;
        this.cost = shopItem.cost;
        this.unlocked = shopItem.unlocked;
        this.visible = shopItem.visible;
        this.requiresPremium = shopItem.requiresPremium;
        this.minLevel = shopItem.minLevel;
        this.maxLevel = shopItem.maxLevel;
        this.width = shopItem.width;
        this.height = shopItem.height;
        this.price = shopItem.price;
    }
    
    public final boolean isAvailable() {
        // Items that do not require premium are always available.
        return !this.requiresPremium || Game.instance().premiumUnlocked;
    }
    
    /**
     * Needs the unlocked flag set, availability, and the current level within minLevel..maxLevel
     * inclusive (1..100 by default).
     */
    public final boolean isUnlocked() {
        return this.unlocked && this.isAvailable() && Game.instance().level >= this.minLevel && Game.instance().level <= this.maxLevel;
    }
    
    public int state;
    public String label;
    public String group;
    public String iconPath;
    public Sprite sprite;
    public boolean unlocked;
    public boolean visible;
    public boolean requiresPremium;
    private int minLevel;
    public int maxLevel;
    public int count;
    private int price;
    public int cost;
    private int width;
    private int height;
}
