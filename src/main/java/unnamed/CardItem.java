package unnamed;

/**
 * A group card of the selection grid, or a deck's anchor, growing by scale while hovered.
 */
public final class CardItem {
    public float x;
    public float y;
    public float width;
    public float height;
    public ColorItem colorItem;
    public float scale = 1.0f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public boolean hovered;

    public CardItem() {
    }

    public CardItem(CardItem other) {
        this.x = other.x;
        this.y = other.y;
        this.width = other.width;
        this.height = other.height;
        this.colorItem = other.colorItem;
        this.scale = other.scale;
        this.scaleX = other.scaleX;
        this.scaleY = other.scaleY;
        this.hovered = other.hovered;
    }
}
