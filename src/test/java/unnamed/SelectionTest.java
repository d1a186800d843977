/*
 * Drives the running game through its selection screens: the group grid, the two card decks,
 * dragging one card onto another, the discovery log and the premium groups. Each test holds the
 * game's lock while it works, so its taps and state changes don't interleave with the host's loop.
 * The Before and After methods take a copy of the save record and of the state, phase and previous
 * state, then write them back. The last test builds its cards by hand and calls the hit tests
 * directly, without the host.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SelectionTest {
    private Game game;
    private int[] kept;
    private byte[] saved;

    /** After each test the save is put back and loaded. */
    @Before
    public void keep() throws Exception {
        game = Harness.game();
        synchronized (game) {
            // Kept as state, previous state, phase; restore() reads them back by these indices.
            kept = new int[] {game.state, game.previousState, game.phase()};
            // Writing the save first means record 1 exists and holds the progress as it was before
            // the test.
            game.saver.save();
            RecordStore store = RecordStore.openRecordStore("save", true);
            saved = store.getRecord(1);
            store.closeRecordStore();
            game.closeMenu();
            game.level = 1;
        }
    }

    @After
    public void restore() throws Exception {
        synchronized (game) {
            RecordStore store = RecordStore.openRecordStore("save", true);
            store.setRecord(1, saved, 0, saved.length);
            store.closeRecordStore();
            game.saver.load();
            game.premiumUnlocked = false;
            game.previousState = kept[1];
            // When the kept phase was 1 it first passes through state 0, which StartTest shows
            // gives phase 1, and then re-enters the kept state.
            game.setState(kept[2] == 1 ? 0 : kept[0]);
            game.setState(kept[0]);
        }
    }

    /** The last match: the grid follows the anchors. */
    private CardItem group(String name) {
        Vector out = new Vector();
        game.hud.collectItems(out);
        for (int i = out.size() - 1; i >= 0; i--) {
            if (((CardItem) out.elementAt(i)).colorItem.name.equals(name)) {
                return (CardItem) out.elementAt(i);
            }
        }
        return null;
    }

    private Card deckCard(String label, boolean left) {
        Vector out = new Vector();
        game.hud.collectRefs(out);
        for (int i = 0; i < out.size(); i++) {
            Card card = (Card) out.elementAt(i);
            // With left true this matches cards whose x is past the middle (x > 180 on the
            // 360-pixel screen); with left false, those at or before it.
            if (card.item.label.equals(label) && card.x > game.width / 2 == left) {
                return card;
            }
        }
        return null;
    }

    private void tap(CardItem c) {
        // An offset of 48 lands in the middle of a 96-pixel grid card.
        Harness.tap(game, (int) c.x + 48, (int) c.y + 48);
    }

    private void openBothDecks() {
        game.setState(1);
        // The first tap opens one deck, in state 2 or 3 by the card's half; the second tap on the
        // same group is expected to open the other one as well, giving state 4.
        tap(group("Elements"));
        tap(group("Elements"));
        assertEquals(4, game.state);
    }

    /** Drags from onto to and lets go; true when to wobbled before that. */
    private boolean drag(Card from, Card to) {
        // 34 is the middle of a 68-pixel deck card.
        game.pointerPressed((int) from.x + 34, (int) from.y + 34);
        game.pointerDragged((int) to.x + 30, (int) to.y + 30);
        // The target is looked up again by label and side, so the flag comes from the card the hud
        // holds now, read before the release ends the drag.
        boolean wobbling = deckCard(to.item.label, to.x > game.width / 2).wobbling;
        game.pointerReleased((int) to.x + 30, (int) to.y + 30);
        return wobbling;
    }

    @Test
    public void groupTapsOpenDecksAndAnchorTapsCloseThem() {
        synchronized (game) {
            int logged = Logger.count;
            game.setState(1);
            CardItem elements = group("Elements");
            // Hovering over the group card makes it grow to 1.2 by the tenth update; dragging away
            // to (5, 40) lets it shrink back to 1.0 by the twentieth.
            game.pointerDragged((int) elements.x + 10, (int) elements.y + 10);
            for (int i = 0; i < 20; i++) {
                game.hud.update();
                if (i == 9) {
                    assertEquals(1.2f, group("Elements").scale, 0.001f);
                    game.pointerDragged(5, 40);
                }
            }
            assertEquals(1.0f, group("Elements").scale, 0.001f);
            tap(elements);
            assertEquals(elements.x + 48 > game.width / 2 ? 2 : 3, game.state);
            assertNotNull(deckCard("Earth", game.state == 2));
            Harness.paint(game);
            openBothDecks();
            Harness.paint(game);
            // Anchors sit 20 pixels in from each edge at y 336; the right one closes its deck,
            // leaving state 3, and the left one then returns to the grid.
            Harness.tap(game, game.width - 20, 336);
            assertEquals(3, game.state);
            Harness.tap(game, 20, 336);
            assertEquals(1, game.state);
            // Opening and closing decks must not add any entry to the Logger.
            assertEquals(logged, Logger.count);

            String[] weather = {"Steam", "Rain", "Cloud"};
            // Moves three weather items into Elements so that one deck holds 7 cards, enough to
            // test the layout against the anchor strip.
            for (int i = 0; i < weather.length; i++) {
                ShopItem item = (ShopItem) game.shopItems.get(weather[i]);
                item.group = "Elements";
                item.unlocked = true;
            }
            tap(group("Elements"));
            Vector deck = new Vector();
            game.hud.collectRefs(deck);
            // Put back into Weather before asserting, so a failed assertion does not leave them in
            // Elements.
            for (int i = 0; i < weather.length; i++) {
                ((ShopItem) game.shopItems.get(weather[i])).group = "Weather";
            }
            assertEquals(7, deck.size());
            for (int i = 0; i < deck.size(); i++) {
                Card card = (Card) deck.elementAt(i);
                // Each card must stay out of the 48-pixel anchor strip: on the right side for
                // state 2, on the left side for state 3.
                assertTrue("clear of the anchor", game.state == 2 ? card.x + card.width <= game.width - 48 : card.x >= 48);
            }
        }
    }

    @Test
    public void dragOntoARecipeDiscoversItsResultOnce() {
        synchronized (game) {
            ShopItem mud = (ShopItem) game.shopItems.get("Mud");
            ColorItem land = (ColorItem) game.colors.get("Land");
            int count = game.cardIndex;
            int picture = game.scrollList.picture;
            openBothDecks();
            // Earth onto the other deck's Earth and Earth onto Water in its own deck are both
            // no-ops: the state stays 4 and cardIndex does not change.
            drag(deckCard("Earth", false), deckCard("Earth", true));
            drag(deckCard("Earth", false), deckCard("Water", false));
            assertEquals(4, game.state);
            assertEquals(count, game.cardIndex);

            // Only Earth in the left-hand deck onto Water in the right-hand one is a recipe; the
            // target wobbles, state 8 shows the result, and Mud and the Land group are unlocked.
            assertTrue(drag(deckCard("Earth", false), deckCard("Water", true)));
            assertEquals(8, game.state);
            assertTrue(mud.unlocked && land.unlocked && mud.sprite != null);
            assertEquals(count + 1, game.cardIndex);
            CardResult log = (CardResult) game.scrollList.items.lastElement();
            assertEquals("Earth+Water=Mud", log.left + "+" + log.right + "=" + log.result);
            assertEquals(picture + 1, game.scrollList.picture);
            // Clearing the flag and reloading shows that the discovery was already written to the
            // save.
            mud.unlocked = false;
            game.saver.load();
            assertTrue(mud.unlocked);
            Harness.paint(game);
            Harness.tap(game, 248, 600);
            assertEquals(1, game.state);

            // Land starts at tier 1 as a new group; a tap on it plus one paint brings it to tier
            // 0.
            assertEquals(1, land.tier);
            tap(group("Land"));
            Harness.paint(game);
            assertEquals(0, land.tier);

            openBothDecks();
            // Repeating the recipe leaves cardIndex at count + 1, so a result is counted only
            // once.
            drag(deckCard("Earth", false), deckCard("Water", true));
            assertEquals(4, game.state);
            assertEquals(count + 1, game.cardIndex);
        }
    }

    @Test
    public void logOpensAtItsLastRowsScrollsAndEasesBack() throws Exception {
        synchronized (game) {
            game.setState(1);
            for (int i = 0; i < 7; i++) {
                game.scrollList.items.addElement(new CardResult("Earth", "Water", "Mud"));
            }
            // A picture count of 7 is set so the test can check that opening the log resets it to
            // 0.
            game.scrollList.picture = 7;
            Harness.tap(game, 248, 600);
            assertEquals(7, game.state);
            assertEquals(0, game.scrollList.picture);
            // offset is private to ScrollScreen, so it is read from the hud by reflection.
            Field offset = ScrollScreen.class.getDeclaredField("offset");
            offset.setAccessible(true);
            // The offset that shows the last rows: all rows' height less the viewport.
            float end = game.scrollList.items.size() * game.scrollList.itemHeight - game.scrollList.viewportHeight;
            game.hud.update();
            assertEquals(end, offset.getFloat(game.hud), 0.001f);
            // Two pairs of press and drag points: 150 down past the top by end + 50, and 450 up
            // past the bottom; each is expected to stop 44 pixels beyond its bound.
            int[] drags = {150, 150 + (int) end + 50, 450, 406 - (int) end - 50};
            for (int i = 0; i < 4; i += 2) {
                game.pointerPressed(100, drags[i]);
                game.pointerDragged(100, drags[i + 1]);
                game.pointerReleased(100, drags[i + 1]);
                game.hud.update();
                assertEquals(i == 0 ? -44.0f : end + 44.0f, offset.getFloat(game.hud), 0.001f);
            }
            // Thirty updates give the overscroll time to ease back before the fling check.
            for (int i = 0; i < 30; i++) {
                game.hud.update();
            }
            game.pointerPressed(100, 300);
            game.hud.update();
            game.pointerDragged(100, 310);
            game.pointerReleased(100, 310);
            game.hud.update();
            // After a 10-pixel drag downwards and one update, the check expects the offset to be
            // 20 below end.
            assertEquals("a fling goes on", end - 20, offset.getFloat(game.hud), 0.01f);
            Harness.paint(game);
            Harness.tap(game, 30, 600);
            assertEquals(1, game.state);
        }
    }

    @Test
    public void premiumGroupsStayHiddenUntilUnlocked() {
        synchronized (game) {
            ColorItem magic = (ColorItem) game.colors.get("Magic");
            magic.unlocked = true;
            game.setState(1);
            assertNull(group("Magic"));
            int free = 0;
            for (Enumeration e = game.shopItems.elements(); e.hasMoreElements();) {
                // Counts shop items outside the Magic group; cardCount must equal this while
                // premium is locked, even with Magic itself unlocked.
                free += magic.name.equals(((ShopItem) e.nextElement()).group) ? 0 : 1;
            }
            assertEquals(free, game.cardCount());
            game.premiumUnlocked = true;
            game.setState(1);
            assertNotNull(group("Magic"));
            assertEquals(game.shopItems.size(), game.cardCount());
        }
    }

    @Test
    public void gridColumnsFollowTheGroupCount() {
        // Each row is {unlocked groups, expected columns, expected card width}: e.g. 11 groups
        // fill 3 columns of 96, and 19 groups need 4 columns of 72.
        int[][] cases = {{4, 1, 96}, {5, 2, 96}, {11, 3, 96}, {19, 4, 72}};
        synchronized (game) {
            for (int c = 0; c < cases.length; c++) {
                int n = cases[c][0];
                for (Enumeration e = game.colors.elements(); e.hasMoreElements();) {
                    ColorItem group = (ColorItem) e.nextElement();
                    // Short-circuiting means n counts down only on free groups, so exactly the
                    // first n free groups are unlocked and every premium one stays locked.
                    group.unlocked = !group.premium && n-- > 0;
                }
                game.setState(1);
                Vector cards = new Vector();
                game.hud.collectItems(cards);
                Hashtable columns = new Hashtable();
                for (int i = 0; i < cards.size(); i++) {
                    CardItem card = (CardItem) cards.elementAt(i);
                    assertEquals(cases[c][2], (int) card.width);
                    // Cards are keyed by x, so the table's size is the number of distinct columns.
                    columns.put(new Float(card.x), card);
                }
                assertEquals(cases[c][0], cards.size());
                assertEquals(cases[c][1], columns.size());
            }
        }
    }

    @Test
    public void hitTestTakesEdgesAndTheNearestCardWins() {
        CardItem item = new CardItem();
        item.colorItem = new ColorItem();
        item.x = 10;
        item.y = item.width = item.height = 20;
        // Edges count: the card covers x 10 to 30 and y 20 to 40 inclusive, so 9 and 41 miss.
        assertSame(item.colorItem, HintRenderer.hitTest(10, 20, item));
        assertSame(item.colorItem, HintRenderer.hitTest(30, 40, item));
        assertNull(HintRenderer.hitTest(9, 30, item));
        assertNull(HintRenderer.hitTest(20, 41, item));

        CardGroup deck = new CardGroup();
        Card a = new Card();
        Card b = new Card();
        a.width = a.height = b.width = b.height = 68;
        b.x = 40;
        deck.cards.addElement(a);
        deck.cards.addElement(b);
        // Card a spans 0 to 68 and b 40 to 108; 80 is only inside b, while 54 is inside both and a
        // is expected.
        assertSame(b, HintRenderer.findNearestElement(80, 34, deck, 0));
        assertSame(a, HintRenderer.findNearestElement(54, 34, deck, 0));
        assertNull(HintRenderer.findNearestElement(-10, 34, deck, 0));
        // The last argument widens the accepted area: with 22, a point 10 pixels left of a still
        // finds a.
        assertSame(a, HintRenderer.findNearestElement(-10, 34, deck, 22));
    }
}
