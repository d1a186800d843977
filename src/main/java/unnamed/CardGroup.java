package unnamed;

import java.util.Vector;

/**
 * A deck: the group's anchor card and the element cards laid out beside it.
 */
public final class CardGroup {
    public CardItem anchor;
    public Vector cards;

    public CardGroup() {
        this.anchor = new CardItem();
        this.cards = new Vector();
    }

    public CardGroup(CardGroup other) {
        this.anchor = new CardItem(other.anchor);
        this.cards = new Vector();
        for (int i = 0; i < other.cards.size(); i++) {
            this.cards.addElement(new Card((Card) other.cards.elementAt(i)));
        }
    }
}
