/*
 * Plain data for one element card. Game copies a deck card when a drag starts and moves the copy's
 * x and y with the finger. It sets active, distanceSq and wobbling on the card under the finger.
 */
package unnamed;

/**
 * An element card: its place and size, its ShopItem, and the drag and animation state.
 */
public final class Card {
    public float x;
    public float y;
    public float width;
    public float height;
    public ShopItem item;
    public boolean active;
    public float distanceSq;
    public boolean wobbling;
    public boolean moving;
    public float vx;
    public float vy;

    public Card() {
    }

    public Card(ShopItem item) {
        this.item = item;
    }

    /**
     * Copies every field; item is shared, not cloned.
     */
    public Card(Card other) {
        this.x = other.x;
        this.y = other.y;
        this.width = other.width;
        this.height = other.height;
        this.item = other.item;
        this.active = other.active;
        this.distanceSq = other.distanceSq;
        this.wobbling = other.wobbling;
        this.moving = other.moving;
        this.vx = other.vx;
        this.vy = other.vy;
    }
}
