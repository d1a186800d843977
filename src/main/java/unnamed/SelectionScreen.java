/*
 * Colour-picking screen: enter lays out unlocked colours as a grid of cards and, for each picked
 * colour, a 96-pixel anchor card half past one screen edge with that colour's unlocked shop items
 * stacked beside it. update grows hovered grid cards. onPress turns a tap on a grid card or an
 * anchor into a copy of this screen, stored on game with a new mode and picked id, then switches
 * game state to that mode. Mode 1 shows only the grid, 2 and 3 add the deck for leftCardId or
 * rightCardId, and 4 shows both decks without a grid.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SelectionScreen extends Screen {

    /**
     * Empty ids mean nothing is picked, and onPress ignores anchor taps until one is set.
     */
    public SelectionScreen(Game game){
        this.game = game;
        leftCardId = "";
        rightCardId = "";
        cards = new Vector();
        leftDeck = new CardGroup();
        rightDeck = new CardGroup();
    }

    /**
     * Copies the ids and mode, builds a new object from each grid card and deck, and turns a
     * missing deck into an empty group; callers then set the next mode and id.
     */
    private SelectionScreen(SelectionScreen other, Game game) {
        this.game = game;
        leftCardId = other.leftCardId;
        rightCardId = other.rightCardId;
        mode = other.mode;

        cards = new Vector();
        int cSize = other.cards.size();
        for (int i = 0; i < cSize; i++) {
            CardItem original = (CardItem) other.cards.elementAt(i);
            CardItem copyCard = new CardItem(original);
            cards.addElement(copyCard);
        }

        if (other.leftDeck != null) {
            leftDeck = new CardGroup(other.leftDeck);
        } else {
            leftDeck = new CardGroup();
        }

        if (other.rightDeck != null) {
            rightDeck = new CardGroup(other.rightDeck);
        } else {
            rightDeck = new CardGroup();
        }
    }

    /**
     * Rebuilds everything for mode m. In modes 2 to 4 the needed ids must name entries in
     * game.colors, since layoutDeck reads the anchor colour's name.
     */
    public final void enter(int m) {
        mode = m;
        cards.removeAllElements();
        leftDeck.cards.removeAllElements();
        rightDeck.cards.removeAllElements();

        Vector cardList = new Vector();
        Enumeration enumeration = game.colors.elements();
        while (enumeration.hasMoreElements()) {
            ColorItem item = (ColorItem)enumeration.nextElement();
            if (item.unlocked && item.isUnlocked()) {
                cardList.addElement(item);
            }
        }

        int cardCount = cardList.size();

        float yPos = 0.0f;
        float cardSize = 96;  // card size in pixels
        // Up to 4 colours use one column of 96-pixel cards, 5 to 10 use two, 11 and 12 use three,
        // and more use three columns of 72.
        int columns = 1;
        if (cardCount > 4) {
            if (cardCount <= 10) {
                cardSize = 96;
                columns = 2;
            } else if (cardCount <= 12) {
                cardSize = 96;
                columns = 3;
            } else {
                cardSize = 72;
                columns = 3;
            }
        }

        // Mode 1 differs from 9 colours up: 9 to 15 take three columns of 96, 16 to 18 three of
        // 72, and 19 or more four of 72, so 14 colours get 96-pixel cards only in mode 1.
        if (mode == 1) {
            if (cardCount >= 19) {
                cardSize = 72;
                columns = 4;
            } else if (cardCount >= 16) {
                cardSize = 72;
                columns = 3;
            } else if (cardCount >= 9) {
                cardSize = 96;
                columns = 3;
            }
        }

        // Centred grid; mode 2 then moves it to the left edge and mode 3 flush against the right
        // edge.
        float xPos = game.width / 2 - columns * cardSize / 2.0f;
        if (mode == 2 || mode == 4) {
            ColorItem leftColor = (ColorItem)game.colors.get(leftCardId);
            CardItem anchor = leftDeck.anchor;
            anchor.colorItem = leftColor;
            // The leftCardId anchor hangs half past the right edge with its top 32 pixels above
            // mid-screen, and its deck grows leftward (side 1).
            xPos = game.width - 48;
            yPos = game.height / 2 - 48 + 16;
            anchor.x = xPos;
            anchor.y = yPos;
            anchor.height = 96.0f;
            anchor.width = 96.0f;
            xPos = 0.0f;
            layoutDeck(leftDeck, 1);
        }

        if (mode == 3 || mode == 4) {
            ColorItem rightColor = (ColorItem)game.colors.get(rightCardId);
            CardItem anchor = rightDeck.anchor;
            anchor.colorItem = rightColor;
            // The rightCardId anchor mirrors it at x -48, with its deck growing rightward.
            xPos = (float)(-48);
            yPos = game.height / 2 - 48 + 16;
            anchor.x = xPos;
            anchor.y = yPos;
            anchor.height = 96.0f;
            anchor.width = 96.0f;
            xPos = game.width - cardSize * columns;
            layoutDeck(rightDeck, 0);
        }

        if (mode != 4) {
            int remaining = cardCount;
            for (int col = 0; col < columns; col++) {
                // Each column takes ceil(count / columns) cards until the rest runs out: 5 cards
                // in 2 columns give 3 then 2, and with height 320 and 96-pixel cards those columns
                // start at y 32 and 80, each centred 16 pixels below mid-screen.
                int itemsInCol = Math.min(remaining, (int)Math.ceil((float)cardCount / columns));
                float colY = 16 + game.height / 2 - cardSize * itemsInCol / 2.0f;
                for (int row = 0; row < itemsInCol && cardList.size() != 0; row++) {
                    ColorItem cardColor = (ColorItem)cardList.firstElement();
                    cardList.removeElementAt(0);
                    CardItem newCard = new CardItem();
                    newCard.x = xPos;
                    newCard.y = colY;
                    newCard.height = cardSize;
                    newCard.width = cardSize;
                    newCard.colorItem = cardColor;
                    cards.addElement(newCard);
                    colY += cardSize;
                }
                xPos += cardSize;
                remaining -= itemsInCol;
            }
        }
    }

    /**
     * Collects unlocked shop items whose group equals the anchor colour's name. They are
     * stacked in 68-pixel cards, at most 6 per column, starting 30 pixels beyond the anchor, with
     * 4 pixels between columns. Only two columns are placed, so cards past the twelfth get no
     * position here.
     */
    private void layoutDeck(CardGroup group, int side) {
        ColorItem colorItem = group.anchor.colorItem;
        group.cards.removeAllElements();
        Enumeration enumeration = game.shopItems.elements();
        while (enumeration.hasMoreElements()) {
            ShopItem item = (ShopItem)enumeration.nextElement();
            // Every unlocked shop item needs a non-null group for this equals call.
            if (item.isUnlocked() && item.group.equals(colorItem.name)) {
                Card deckCard = new Card(item);
                group.cards.addElement(deckCard);
            }
        }

        int cardCount = group.cards.size();
        int columns = 1;
        int itemsPerCol = 6;
        if (cardCount > 6) {
            columns = 2;
            itemsPerCol = 6;
        }

        float cardSize = 68.0f;
        float xPos;
        // Side 0 starts right of the anchor and side 1 left of it: an anchor at -48 gives a first
        // column at 78, and one at 192 gives 94.
        if (side == 0) {
            xPos = group.anchor.x + group.anchor.width + 30.0f;
        } else {
            xPos = group.anchor.x - cardSize - 30.0f;
        }

        float yPos = 0.0f;
        int cardIdx = 0;
        for (int col = 0; col < columns; col++) {
            int n = Math.min(cardCount, itemsPerCol);
            float yStart = col == 0
                    ? (16 + game.height / 2) - cardSize * n / 2.0f
                    : (16 + game.height / 2) - cardSize * 3;
            for (int i = 0; i < n; i++) {
                Card cardRef = (Card) group.cards.elementAt(cardIdx);
                cardRef.x = xPos;
                cardRef.y = yStart;
                cardRef.height = cardSize;
                cardRef.width = cardSize;
                yStart += cardSize;
                // After the eighth card the next one drops two extra slots, so column two holds
                // cards 7 and 8 in its first two slots and resumes at its fifth slot.
                if (cardIdx == 7) {
                    yStart += cardSize * 2.0f;
                }
                cardIdx++;
            }
            if (side == 0) {
                xPos = xPos + cardSize + 4.0f;
            } else {
                xPos = xPos - cardSize - 4.0f;
            }
            cardCount -= n;
        }
    }

    public final void update() {
        try {
            int cardCount = cards.size();
            for (int i = 0; i < cardCount; i++) {
                CardItem card = (CardItem) cards.elementAt(i);
                // Hovered cards grow 0.02 per update and the others shrink by the same amount,
                // held between 1.0 and 1.2, so a full change takes 10 updates.
                card.scale = card.hovered ? card.scale + 0.02f : card.scale - 0.02f;
                card.scale = card.scale < 1.0f ? 1.0f : (card.scale > 1.2f ? 1.2f : card.scale);
                card.scaleX = card.scaleY = card.scale;
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public final void paint(Graphics g) {
        try {
            // Decks are drawn first, so grid cards paint over any overlap.
            if (mode == 2 || mode == 4) {
                game.renderer.drawElements(g, leftDeck);
            }
            if (mode == 3 || mode == 4) {
                game.renderer.drawElements(g, rightDeck);
            }
            if (mode == 1 || mode == 3 || mode == 2) {
                int cardCount = cards.size();
                for (int i = 0; i < cardCount; i++) {
                    game.renderer.drawHighlight(g, (CardItem) cards.elementAt(i));
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public final Card findCardAt(int x, int y) {
        // The left deck is searched first and wins when both decks match.
        Card found = HintRenderer.findNearestElement(x, y, leftDeck, 0);
        if (found != null) {
            return found;
        }
        return HintRenderer.findNearestElement(x, y, rightDeck, 0);
    }

    /**
     * Searches the left deck (slot 0) or the right deck (any other slot).
     */
    public final Card findCardInSlot(int x, int y, int slot) {
        return HintRenderer.findNearestElement(x, y, slot == 0 ? leftDeck : rightDeck, 22);
    }

    /**
     * Grid taps are checked before anchor taps, and only the first card hit counts. Each
     * transition builds a copy of this screen, stores it on game, sets its mode and picked id, and
     * passes the mode to setState; getId returns mode, so that number is also the new screen's id.
     */
    public final boolean onPress(int x, int y) {
        SelectionScreen nextScreen = null;

        int cardCount = cards.size();
        for (int i = 0; i < cardCount; i++) {
            ColorItem selectedColor = HintRenderer.hitTest(x, y, (CardItem) cards.elementAt(i));
            if (selectedColor != null) {
                game.sound.playSound(1);
                if (mode == 1) {
                    // In mode 1 the side of the tap picks the slot: the right half sets
                    // leftCardId, whose anchor sits at the right edge, and goes to mode 2; the
                    // left half sets rightCardId and goes to mode 3.
                    if (x > game.width / 2) {
                        game.leftSelection = new SelectionScreen(this, game);
                        game.leftSelection.mode = 2;
                        nextScreen = game.leftSelection;
                        game.leftSelection.leftCardId = selectedColor.name;
                    } else {
                        game.rightSelection = new SelectionScreen(this, game);
                        game.rightSelection.mode = 3;
                        nextScreen = game.rightSelection;
                        game.rightSelection.rightCardId = selectedColor.name;
                    }
                } else if (mode == 2) {
                    game.cardSelection = new SelectionScreen(this, game);
                    game.cardSelection.mode = 4;
                    nextScreen = game.cardSelection;
                    game.cardSelection.rightCardId = selectedColor.name;
                } else if (mode == 3) {
                    game.cardSelection = new SelectionScreen(this, game);
                    game.cardSelection.mode = 4;
                    nextScreen = game.cardSelection;
                    game.cardSelection.leftCardId = selectedColor.name;
                }
                break;
            }
        }

        if (nextScreen != null) {
            game.setState(nextScreen.mode);
            return true;
        }

        // Tapping a picked anchor clears its id and steps back: mode 2 goes to 1, and mode 4 goes
        // to 3 keeping the right colour.
        if (leftCardId.length() > 0 && HintRenderer.hitTest(x, y, leftDeck.anchor) != null) {
            game.sound.playSound(1);
            if (mode == 2) {
                game.selection = new SelectionScreen(this, game);
                game.selection.mode = 1;
                nextScreen = game.selection;
                game.selection.leftCardId = "";
            } else if (mode == 4) {
                game.rightSelection = new SelectionScreen(this, game);
                game.rightSelection.mode = 3;
                nextScreen = game.rightSelection;
                game.rightSelection.leftCardId = "";
            }
        }

        // The right anchor works the same way: mode 3 goes to 1, and mode 4 goes to 2 keeping the
        // left colour.
        if (rightCardId.length() > 0 && HintRenderer.hitTest(x, y, rightDeck.anchor) != null) {
            game.sound.playSound(1);
            if (mode == 3) {
                game.selection = new SelectionScreen(this, game);
                game.selection.mode = 1;
                nextScreen = game.selection;
                game.selection.rightCardId = "";
            } else if (mode == 4) {
                game.leftSelection = new SelectionScreen(this, game);
                game.leftSelection.mode = 2;
                nextScreen = game.leftSelection;
                game.leftSelection.rightCardId = "";
            }
        }

        if (nextScreen != null) {
            game.setState(nextScreen.mode);
            return true;
        }
        return false;
    }

    /**
     * Recomputes hovered for every grid card; returning false leaves the move unconsumed.
     */
    public final boolean onHover(int x, int y) {
        for (int i = 0; i < cards.size(); i++) {
            ColorItem colorItem = HintRenderer.hitTest(x, y, (CardItem)cards.elementAt(i));
            if (colorItem != null) {
                ((CardItem)cards.elementAt(i)).hovered = true;
            } else {
                ((CardItem)cards.elementAt(i)).hovered = false;
            }
        }
        return false;
    }

    /**
     * Returns new CardItem objects built from each shown anchor that has a colour and, in modes 1
     * to 3, from each grid card.
     */
    public final void collectItems(Vector out) {
        if ((mode == 2 || mode == 4) && leftDeck.anchor.colorItem != null) {
            out.addElement(new CardItem(leftDeck.anchor));
        }
        if ((mode == 3 || mode == 4) && rightDeck.anchor.colorItem != null) {
            out.addElement(new CardItem(rightDeck.anchor));
        }

        if (mode == 1 || mode == 3 || mode == 2) {
            for (int i = 0; i < cards.size(); i++) {
                out.addElement(new CardItem((CardItem)cards.elementAt(i)));
            }
        }
    }

    /**
     * Likewise adds a new Card built from each card of each shown deck whose anchor has a colour.
     */
    public final void collectRefs(Vector out) {
        if ((mode == 2 || mode == 4) && leftDeck.anchor.colorItem != null) {
            for (int i = 0; i < leftDeck.cards.size(); i++) {
                Card card = (Card)leftDeck.cards.elementAt(i);
                out.addElement(new Card(card));
            }
        }
        if ((mode == 3 || mode == 4) && rightDeck.anchor.colorItem != null) {
            for (int i = 0; i < rightDeck.cards.size(); i++) {
                Card card = (Card)rightDeck.cards.elementAt(i);
                out.addElement(new Card(card));
            }
        }
    }

    public final int getId() {
        return mode;
    }

    private Vector cards;
    public String leftCardId;
    public String rightCardId;
    private CardGroup leftDeck;
    private CardGroup rightDeck;
    /**
     * 1 is grid only, 2 is grid with leftDeck, 3 is grid with rightDeck and 4 is both decks; it is
     * also the screen id.
     */
    private int mode;
    private Game game;
}
