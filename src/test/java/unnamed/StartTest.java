/*
 * Checks start-up, saving and the menu icon against the shared game from Harness. The save test
 * changes level, coins, unlocks, a tier and the log, saves, clears them, loads, and then sets the
 * fields back by hand.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class StartTest {
    @Test
    public void newGameStartsWithTheFirstTeaserAtFullScreen() throws Exception {
        Game game = Harness.game();
        // State 14 is the first teaser, the one TeaserTest enters as teaser one.
        assertEquals(14, Harness.firstState);
        assertEquals(360, game.width);
        assertEquals(640, game.height);
    }

    @Test
    public void saveAndLoadKeepTheProgress() throws Exception {
        Game game = Harness.game();
        synchronized (game) {
            int level = game.level;
            int coins = game.coins;
            ShopItem mud = (ShopItem) game.shopItems.get("Mud");
            ColorItem land = (ColorItem) game.colors.get("Land");
            game.level = 3;
            game.maxLevel = 3;
            game.coins = 7;
            mud.unlocked = true;
            land.unlocked = true;
            land.tier = 2;
            game.scrollList.items.addElement(new CardResult("Earth", "Water", "Mud"));
            game.saver.save();
            game.level = 1;
            game.coins = 0;
            mud.unlocked = false;
            land.unlocked = false;
            game.scrollList.items.removeAllElements();
            assertTrue(game.saver.load());
            assertEquals(3, game.level);
            assertEquals(3, game.maxLevel);
            assertEquals(7, game.coins);
            assertTrue(mud.unlocked);
            assertTrue(((ShopItem) game.shopItems.get("Earth")).unlocked);
            // Earth is expected unlocked after loading and Tree locked.
            assertFalse(((ShopItem) game.shopItems.get("Tree")).unlocked);
            assertTrue(land.unlocked);
            assertEquals(2, land.tier);
            assertEquals(1, game.scrollList.items.size());
            assertEquals("Mud", ((CardResult) game.scrollList.items.elementAt(0)).result);
            // Loading sets cardIndex to 5 with Mud unlocked, one more than the 4 that the test
            // writes back at the end.
            assertEquals(5, game.cardIndex);
            mud.unlocked = false;
            land.unlocked = false;
            land.tier = 0;
            game.scrollList.items.removeAllElements();
            game.cardIndex = 4;
            game.level = level;
            game.coins = coins;
        }
    }

    @Test
    public void menuIconClosesTheMenuSavesAndBackLeadsToPlay() throws Exception {
        Game game = Harness.game();
        synchronized (game) {
            // Deleting the store first means saved() can only be true if the tap wrote a new save.
            RecordStore.deleteRecordStore("save");
            game.setState(0);
            assertEquals(1, game.phase());
            // The menu icon at (32, 604) leads to state 13 with phase 0 and saves on the way.
            Harness.tap(game, 32, 604);
            assertEquals(13, game.state);
            assertEquals(0, game.phase());
            assertTrue(Harness.saved());
            Harness.tap(game, 32, 604);
            assertEquals(1, game.state);
        }
    }
}
