/*
 * JUnit tests that drive the game from Harness.game() by tapping screen coordinates and reading
 * painted pixels, checking the toolbar routes, the speedup popup and cooldown, and the help,
 * offers, shop, credits, unlock and info screens. Each test changes and reads the game only while
 * holding its monitor. keep snapshots the coins and found count before each test, and restore puts
 * them back and clears the speed, cooldown, popup, menu and state, so no test depends on what an
 * earlier one left. Pixel checks index a buffer 360 pixels wide.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.log.Logger;
import org.microemu.log.LoggerAppender;
import org.microemu.log.LoggingEvent;

/**
 * The toolbar (back at x 32, speedup 104, hints/reset 176, log 248, help/credits 320; y 604) and
 * the screens it opens.
 */
public class ToolbarTest {
    private Game game;
    private int coins;
    private int cardIndex;

    /**
     * Runs before each test and records the two values that tests overwrite directly, so restore
     * can return them.
     */
    @Before
    public void keep() throws Exception {
        game = Harness.game();
        this.coins = game.coins;
        this.cardIndex = game.cardIndex;
    }

    @After
    public void restore() {
        // Runs under the lock so nothing sees a half-reset game. previousState is set before
        // setState so the next test starts from state 1 with a known history.
        synchronized (game) {
            game.coins = this.coins;
            game.cardIndex = this.cardIndex;
            game.speedup.timeLeft = 0;
            game.speedup.speedupButton.open = false;
            game.setSpeed(0);
            game.closeMenu();
            game.previousState = 1;
            game.setState(1);
        }
    }

    /**
     * Counts pixels whose low 24 bits equal rgb in the half-open box x0..x1-1 by y0..y1-1, masking
     * off alpha. The row stride is 360, so x1 must not pass 360. For example, 0,30,360,150 scans
     * 120 rows of 360, which is 43200 pixels.
     */
    private static int count(int[] px, int rgb, int x0, int y0, int x1, int y1) {
        int n = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                n += (px[y * 360 + x] & 0xFFFFFF) == rgb ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void backRoutesByStateAndTheMenuPhaseTakesOnlyBackAndCredits() {
        // Each pair is the state before the back tap and the state expected after it.
        int[][] routes = {{26, 23}, {27, 23}, {29, 1}, {9, 1}, {7, 22}, {30, 22}, {40, 0}, {11, 13}, {12, 13}, {1, 13}, {22, 1}, {24, 1}};
        synchronized (game) {
            for (int i = 0; i < routes.length; i++) {
                // Each pass clears any open popup and sets previousState to 22, so every row
                // starts from the same history.
                game.closeMenu();
                game.previousState = 22;
                game.setState(routes[i][0]);
                Harness.tap(game, 32, 604);
                assertEquals("back from " + routes[i][0], routes[i][1], game.state);
            }
            // In state 0 the speedup, hints and log taps are expected to leave the state unchanged
            // and the popup shut.
            game.previousState = 0;
            game.setState(0);
            Harness.tap(game, 104, 604);
            Harness.tap(game, 176, 604);
            Harness.tap(game, 248, 604);
            assertEquals(0, game.state);
            assertFalse(game.speedup.speedupButton.open);
        }
    }

    @Test
    public void hintPopupChoosesTheSpeedAndStartsTheCooldown() throws Exception {
        synchronized (game) {
            game.setState(1);
            game.speedup.timeLeft = 1200;
            // Reads the speedup button's pixel at x 80, y 590 while cooling, to show that the
            // painting changes once the cooldown ends.
            int cooling = Harness.paint(game)[590 * 360 + 80];
            game.speedup.timeLeft = 0;
            assertNotEquals(cooling, Harness.paint(game)[590 * 360 + 80]);
            Harness.tap(game, 104, 604);
            assertTrue(game.speedup.speedupButton.open);
            Harness.tap(game, 104, 604);
            assertFalse(game.speedup.speedupButton.open);
            // Deleting the save store lets Harness.saved() show that choosing a speed wrote a
            // fresh save.
            RecordStore.deleteRecordStore("save");
            Harness.tap(game, 104, 604);
            Harness.tap(game, 80, 490);
            assertEquals(1, game.speed);
            assertEquals(1200, game.speedup.timeLeft);
            assertFalse(game.speedup.speedupButton.open);
            assertTrue(Harness.saved());
            // While a cooldown of 500 is running, picking the other option keeps speed 1 and
            // leaves the timer alone.
            game.speedup.timeLeft = 500;
            Harness.tap(game, 104, 604);
            Harness.tap(game, 80, 540);
            assertEquals(1, game.speed);
            assertEquals(500, game.speedup.timeLeft);
            // With the cooldown at 0, the same option sets speed 0 and starts a fresh 1200.
            game.speedup.timeLeft = 0;
            Harness.tap(game, 104, 604);
            Harness.tap(game, 80, 540);
            assertEquals(0, game.speed);
            assertEquals(1200, game.speedup.timeLeft);
        }
    }

    @Test
    public void cooldownLengthFollowsTheFoundCountAndAllFoundSwapsInReset() {
        synchronized (game) {
            game.setState(1);
            int all = game.cardCount();
            // Each pair is the found count and the expected cooldown. Up to 10 gives 1200, 11 to
            // 20 gives 1800, 21 and above gives 3600, and all found gives 0.
            int[][] lengths = {{10, 1200}, {11, 1800}, {20, 1800}, {21, 3600}, {all, 0}};
            for (int i = 0; i < lengths.length; i++) {
                game.cardIndex = 5;
                game.speedup.timeLeft = 0;
                Harness.tap(game, 104, 604);
                // The found count changes after the popup opens and before the choice, so the
                // length is read at the moment of choosing. For example, 11 gives 1800.
                game.cardIndex = lengths[i][0];
                Harness.tap(game, 80, 490);
                assertEquals("found " + lengths[i][0], lengths[i][1], game.speedup.timeLeft);
            }
            // With every card found, the speedup tap sets speed 1 without opening the popup, and
            // the hints slot opens state 26.
            game.setSpeed(0);
            Harness.tap(game, 104, 604);
            assertEquals(1, game.speed);
            assertFalse(game.speedup.speedupButton.open);
            Harness.tap(game, 176, 604);
            assertEquals(26, game.state);
        }
    }

    @Test
    public void cooldownCountsSixtyUnitsASecond() throws Exception {
        long start;
        synchronized (game) {
            game.setState(1);
            game.speedup.timeLeft = 3600;
            start = System.currentTimeMillis();
        }
        Thread.sleep(1500);
        synchronized (game) {
            // At 60 units a second, about 1500 ms should remove about 90. The test only requires
            // more than 80 percent of the measured amount, which allows for timer delays.
            long expected = (System.currentTimeMillis() - start) * 60 / 1000;
            assertTrue(3600 - game.speedup.timeLeft > expected * 8 / 10);
        }
    }

    @Test
    public void helpButtonOpensAndClosesTheCentredImage() {
        synchronized (game) {
            game.setState(1);
            Harness.tap(game, 320, 604);
            assertEquals(9, game.state);
            int[] px = Harness.paint(game);
            // In column 180 the image spans rows 97 to 496, 400 pixels, and rows 96 and 497 differ
            // from it.
            int image = px[97 * 360 + 180];
            assertEquals(image, px[496 * 360 + 180]);
            assertNotEquals(image, px[96 * 360 + 180]);
            assertNotEquals(image, px[497 * 360 + 180]);
            Harness.tap(game, 320, 604);
            assertEquals(1, game.state);
        }
    }

    @Test
    public void offersRechargeSpendsACoinOnlyWhileCoolingWithCoins() throws Exception {
        synchronized (game) {
            game.setState(9);
            // From help, the 176 slot opens offers and records 9 as the previous state.
            Harness.tap(game, 176, 604);
            assertEquals(30, game.state);
            assertEquals(9, game.previousState);
            int[] px = Harness.paint(game);
            assertNotEquals(px[540 * 360 + 10], px[540 * 360 + 30]);
            game.coins = 0;
            game.speedup.timeLeft = 1200;
            // With no coins, a recharge tap leaves the cooldown at 1200.
            Harness.tap(game, 180, 388);
            assertEquals(1200, game.speedup.timeLeft);
            game.coins = 3;
            game.speedup.timeLeft = 0;
            // With coins but no cooldown running, the recharge tap spends nothing.
            Harness.tap(game, 180, 388);
            assertEquals(3, game.coins);
            RecordStore.deleteRecordStore("save");
            game.speedup.timeLeft = 1200;
            // While cooling with coins, the tap spends one coin, clears the cooldown and saves.
            Harness.tap(game, 180, 388);
            assertEquals(2, game.coins);
            assertEquals(0, game.speedup.timeLeft);
            assertTrue(Harness.saved());
            Harness.tap(game, 180, 540);
            assertEquals(40, game.state);
        }
    }

    @Test
    public void shopRowTapSelectsItsDescriptionAndBuyDoesNothing() throws Exception {
        synchronized (game) {
            game.setState(40);
            Harness.tap(game, 75, 257);
            // Reads ShopScreen's private targetOffset from game.hud by reflection. Tapping the
            // first row at y 257 should target 237.
            Field target = ShopScreen.class.getDeclaredField("targetOffset");
            target.setAccessible(true);
            assertEquals("the first row's y", 237.0f, target.getFloat(game.hud), 0.001f);
            // Counts description-coloured pixels in the right panel. Selecting another row should
            // change the count.
            int first = count(Harness.paint(game), 0x00465C, 160, 250, 360, 560);
            Harness.tap(game, 75, 297);
            int second = count(Harness.paint(game), 0x00465C, 160, 250, 360, 560);
            assertNotEquals(first, second);
            Harness.tap(game, 220, 550);
            // A row tap while the dialog is showing only closes it, so the selection, coins and
            // premium flag stay unchanged.
            game.dialog.show();
            Harness.tap(game, 75, 257);
            assertFalse(game.dialog.isShowing());
            assertEquals(40, game.state);
            assertEquals(this.coins, game.coins);
            assertFalse(game.premiumUnlocked);
            assertEquals(second, count(Harness.paint(game), 0x00465C, 160, 250, 360, 560));
        }
    }

    @Test
    public void creditsShowTheMidletLinesAndTheStarsOpenUnlock() {
        synchronized (game) {
            game.setState(0);
            // From state 0, the 320 slot opens credits (24) instead of help.
            Harness.tap(game, 320, 604);
            assertEquals(24, game.state);
            int[] px = Harness.paint(game);
            assertTrue(count(px, 0x302619, 0, 30, 360, 150) > 50);
            assertTrue(count(px, 0xF0E0C0, 0, 380, 360, 420) > 50);
            // Tapping the stars at x 180, y 350 opens the unlock screen (11).
            Harness.tap(game, 180, 350);
            assertEquals(11, game.state);
        }
    }

    @Test
    public void unlockGetAsksThePlatformForTheInfoUrlAndUnlocksNothing() throws Exception {
        // The buffer collects every logged message so the test can look for the info URL, which
        // may appear after the tap returns.
        final StringBuffer messages = new StringBuffer();
        LoggerAppender appender = new LoggerAppender() {
            public void append(LoggingEvent event) {
                messages.append(event.getMessage());
            }
        };
        Logger.addAppender(appender);
        try {
            synchronized (game) {
                game.setState(11);
                Harness.tap(game, 200, 250);
                assertEquals(11, game.state);
                assertFalse(game.premiumUnlocked);
            }
            // Polls for up to 100 waits of 20 ms, about 2 seconds, after the lock is released.
            for (int i = 0; i < 100 && messages.toString().indexOf("http://localhost/") < 0; i++) {
                Thread.sleep(20);
            }
            assertTrue(messages.toString(), messages.toString().indexOf("http://localhost/") >= 0);
        } finally {
            // The appender is removed in finally so later tests stop feeding this buffer.
            Logger.removeAppender(appender);
        }
    }

    @Test
    public void infoShowsItsTextAndAnyTapGoesBack() {
        synchronized (game) {
            game.previousState = 9;
            game.setState(22);
            // More than 100 text-coloured pixels in the body area show that the info text was
            // drawn.
            assertTrue(count(Harness.paint(game), 0x302619, 10, 85, 350, 325) > 100);
            // Any tap returns to the previous state, here 9.
            Harness.tap(game, 180, 400);
            assertEquals(9, game.state);
        }
    }
}
