/*
 * Plays the teasers in states 14 to 17 on the host's own loop thread and checks their stages,
 * skipping, levels, saved record and closing card. advance() moves a stage's start time back and
 * waits until the loop starts the next stage, so the tests need not wait out stage lengths. Shared
 * fields are read and written under the game's lock, because the loop thread changes them too.
 * Before and After keep the state, level, maxLevel and save record and put them back; a missing
 * record is deleted again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TeaserTest {
    private Game game;
    private int state0;
    private int level0;
    private int maxLevel0;
    private byte[] record0;

    @Before
    public void remember() throws Exception {
        game = Harness.game();
        synchronized (game) {
            state0 = game.state;
            level0 = game.level;
            maxLevel0 = game.maxLevel;
            game.dialog.hide();
            game.setScreen(1);
        }
        RecordStore store = RecordStore.openRecordStore("save", true);
        // A null record means no save existed, so restore() deletes the store instead of writing.
        record0 = store.getNumRecords() > 0 ? store.getRecord(1) : null;
        store.closeRecordStore();
    }

    @After
    public void restore() throws Exception {
        synchronized (game) {
            game.setState(state0);
            game.level = level0;
            game.maxLevel = maxLevel0;
            game.dialog.hide();
        }
        if (record0 == null) {
            RecordStore.deleteRecordStore("save");
        } else {
            RecordStore store = RecordStore.openRecordStore("save", true);
            store.setRecord(1, record0, 0, record0.length);
            store.closeRecordStore();
        }
    }

    /** Enters state id from the test thread, as the loop would. */
    private DialogScene enter(int id) {
        synchronized (game) {
            game.setState(id);
            return (DialogScene) game.hud;
        }
    }

    /** Moves the stage's start back past its length and waits for the loop to start the next. */
    private void advance(DialogScene s, int times) throws Exception {
        for (int n = 0; n < times; n++) {
            long start;
            synchronized (game) {
                // 11000 ms takes the stage past its length; the loop then gives stageStart a new
                // value.
                s.stageStart -= 11000;
                start = s.stageStart;
            }
            // Waits at most 1000 × 10 ms for stageStart to change.
            for (int i = 0; i < 1000 && started(s) == start; i++) {
                Thread.sleep(10);
            }
        }
    }

    private long started(DialogScene s) {
        synchronized (game) {
            return s.stageStart;
        }
    }

    /** Taps the skip band until the teaser in state id has left (taps count after 1 s). */
    private void skip(int id) throws Exception {
        // At most 200 taps 50 ms apart, about 10 s, with each tap on the band at height - 65.
        for (int i = 0; i < 200 && game.state == id; i++) {
            Thread.sleep(50);
            Harness.tap(game, 180, game.height - 65);
        }
    }

    private static int[] savedLevels() throws Exception {
        RecordStore store = RecordStore.openRecordStore("save", true);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        store.closeRecordStore();
        // Record 1 begins with level then maxLevel as two ints, as teaser two's check shows (2 and
        // 3).
        return new int[] {in.readInt(), in.readInt()};
    }

    private static int rgb(int[] px, int x, int y) {
        // Drops the alpha byte so colours compare as 0xRRGGBB.
        return px[y * 360 + x] & 0xFFFFFF;
    }

    @Test
    public void teaserOneRunsItsStagesAndEndsOnTheSelection() throws Exception {
        DialogScene t = enter(14);
        assertEquals(1, game.level);
        assertEquals(0, game.teaserOne.animations.size());
        advance(t, 2);
        // The animation count grows with the stages: 0 at first, 1 after two, 4 after five, and
        // after eleven the teaser hands over to the selection in state 1.
        assertEquals("stage 2 adds the earth animation", 1, game.teaserOne.animations.size());
        advance(t, 3);
        assertEquals(4, game.teaserOne.animations.size());
        advance(t, 6);
        assertEquals(1, game.state);
        assertEquals(1, game.level);
        assertFalse(game.dialog.isShowing());
    }

    @Test
    public void teaserOneSkipsOnlyByTheBandAfterTheFirstSecond() throws Exception {
        enter(14);
        Harness.tap(game, 180, game.height - 65);
        assertEquals("a tap in the first second is swallowed", 14, game.state);
        Thread.sleep(2000);
        // Taps at y 559 and 591 fall outside the band; y 560 falls inside it.
        Harness.tap(game, 180, game.height - 81);
        Harness.tap(game, 180, game.height - 49);
        assertEquals(14, game.state);
        for (int i = 0; i < 200 && game.state == 14; i++) {
            Thread.sleep(50);
            Harness.tap(game, 180, game.height - 80);
        }
        assertEquals(1, game.state);
    }

    /** Fails while Sprite.drawScaled hands MicroEmulator a drawRGB that leaves the screen. */
    @Test
    public void teaserOneStageEightDrawsFireEarthAndWater() throws Exception {
        advance(enter(14), 8);
        int[] px = Harness.paint(game);
        // Fire is sampled at (30, 150) on the left and water at (330, 154) on the right; each must
        // not be black.
        assertNotEquals("fire", 0, rgb(px, 30, 150));
        assertNotEquals("water", 0, rgb(px, 330, 154));
    }

    @Test
    public void teaserTwoShowsVoidSetsLevelTwoSavesAndGoesOn() throws Exception {
        // maxLevel starts at 3 so the test can check that finishing teaser two, which sets level
        // 2, does not lower it.
        game.maxLevel = 3;
        DialogScene t = enter(15);
        advance(t, 1);
        assertSame(game.stageTexts.textsA[1], t.currentLabel);
        assertEquals(2, game.teaserOne.animations.size());
        skip(15);
        assertEquals(1, game.state);
        assertEquals(2, game.level);
        assertEquals("maxLevel never falls", 3, game.maxLevel);
        int[] saved = savedLevels();
        assertEquals(2, saved[0]);
        assertEquals(3, saved[1]);
        assertTrue(game.dialog.isShowing());
        assertEquals("Void", game.dialog.title);
        Harness.tap(game, 180, 320);
        assertFalse("the next tap closes the card", game.dialog.isShowing());
        assertEquals(1, game.state);
    }

    @Test
    public void teaserThreeMovesThenShowsCommandmentsAndSetsLevelThree() throws Exception {
        // From maxLevel 0, finishing teaser three raises both level and maxLevel to 3.
        game.maxLevel = 0;
        DialogScene t = enter(16);
        advance(t, 2);
        AnimatedSprite magic = (AnimatedSprite) game.teaserOne.animations.elementAt(0);
        // 200 ms of loop time lets the sprite move after its stage starts.
        Thread.sleep(200);
        assertTrue("stage 2 moves the magic sprite", magic.offsetX > 0);
        advance(t, 3);
        AnimatedSprite hands = (AnimatedSprite) game.teaserOne.animations.elementAt(0);
        Thread.sleep(200);
        assertTrue("stage 5 lowers the hands", hands.offsetY > 0);
        skip(16);
        assertEquals(1, game.state);
        assertEquals(3, game.level);
        assertEquals(3, game.maxLevel);
        assertEquals(3, savedLevels()[0]);
        assertEquals("Commandments", game.dialog.title);
        assertTrue(game.dialog.isShowing());
    }

    @Test
    public void magicCannotBeSkippedEndsOnLevelFourAndReplays() throws Exception {
        DialogScene t = enter(17);
        Thread.sleep(1200);
        // Past the first second, a band tap would skip the other teasers, but teaser 17 stays.
        Harness.tap(game, 180, game.height - 65);
        assertEquals(17, game.state);
        advance(t, 5);
        assertEquals(1, game.state);
        assertEquals(4, game.level);
        assertEquals(4, savedLevels()[0]);
        assertEquals("Magic", game.dialog.title);
        assertTrue(game.dialog.isShowing());
        synchronized (game) {
            game.dialog.hide();
            // The lock is re-entrant, so enter() can take it again here; the checks read t, the
            // scene from the first entry.
            enter(17);
            assertEquals(0, t.stage);
            assertSame(game.stageTexts.textsC[0], t.currentLabel);
            assertEquals(2, game.teaserOne.animations.size());
        }
    }

    @Test
    public void teasersKeepTheToolbarOffAndDrawTheirBars() throws Exception {
        enter(15);
        // In a teaser a tap where the log button sits (248, 604) must leave the state unchanged.
        Harness.tap(game, 248, 604);
        assertEquals("the log button is off", 15, game.state);
        int[] px = Harness.paint(game);
        assertEquals("top bar", 0x302619, rgb(px, 2, 2));
        int white = 0;
        // Counts pure white pixels in the bottom 40 rows, 600 to 639, where the skip line is
        // expected.
        for (int i = 600 * 360; i < px.length; i++) {
            white += (px[i] & 0xFFFFFF) == 0xFFFFFF ? 1 : 0;
        }
        assertTrue("the skip line", white > 0);
    }

    /** Fails while Game.drawShade hands MicroEmulator a drawRGB, which replaces pixels. */
    @Test
    public void cardDialogShowsOverTheNextScreen() throws Exception {
        CardView cv = new CardView();
        cv.title = "Void";
        cv.showTitle = true;
        synchronized (game) {
            game.setState(1);
            game.showView(cv);
        }
        int[] px = Harness.paint(game);
        // (100, 275) is expected to show the card's colour 0xF0E0C0.
        assertEquals(0xF0E0C0, rgb(px, 100, 275));
        int shown = 0;
        // Any non-black pixel in the top 250 rows shows the selection screen under the card.
        for (int i = 0; i < 250 * 360; i++) {
            shown += (px[i] & 0xFFFFFF) != 0 ? 1 : 0;
        }
        assertTrue("the screen under the card", shown > 0);
    }

    @Test
    public void pathPointAtRunsFromFirstToLastPoint() {
        Path p = new Path();
        p.add(new PathPoint(0, 0));
        p.add(new PathPoint(10, 20));
        p.add(new PathPoint(30, 20));
        // Each row is {t, x, y}. Each of the two segments takes half of t whatever its length:
        // 0.25 is halfway along the first, (5, 10), 0.75 halfway along the second, (20, 20), and
        // 1.5 stays at the last point.
        float[][] cases = {{0, 0, 0}, {0.25f, 5, 10}, {0.75f, 20, 20}, {1, 30, 20}, {1.5f, 30, 20}};
        for (int i = 0; i < cases.length; i++) {
            PathPoint pp = p.pointAt(cases[i][0]);
            assertEquals(cases[i][1], pp.x, 0.001f);
            assertEquals(cases[i][2], pp.y, 0.001f);
        }
    }

    @Test
    public void animatedSpriteResetClearsOffsetsAndFrames() throws Exception {
        // Starts the emulator first, since the sprite loads its frame image through it.
        Harness.game();
        AnimatedSprite s = new AnimatedSprite(10, 20);
        s.setFrames("teaser/air/air_01.png");
        s.speed = 2;
        s.drift = 3;
        s.update();
        Image image = Image.createImage(100, 100);
        s.paint(image.getGraphics());
        int[] px = new int[1];
        // A new mutable image starts white, so a non-white pixel at (15, 25), inside the sprite
        // placed at (10, 20), shows a frame was drawn.
        image.getRGB(px, 0, 1, 15, 25, 1, 1);
        assertNotEquals(0xFFFFFF, px[0] & 0xFFFFFF);
        s.reset();
        assertEquals(0, s.offsetX, 0);
        assertEquals(0, s.offsetY, 0);
        image = Image.createImage(100, 100);
        s.paint(image.getGraphics());
        image.getRGB(px, 0, 1, 15, 25, 1, 1);
        assertEquals("no frames, nothing drawn", 0xFFFFFF, px[0] & 0xFFFFFF);
    }
}
