/*
 * Saves and restores the game's progress as one binary record in the RecordStore "save", and draws
 * word-wrapped text that can be resumed. save and load walk the Game's fields in the same order,
 * so that order fixes the record's layout: five ints, the found element labels, the open colour
 * groups with their tiers, the log rows, then the count of unseen log entries. Any exception in
 * either method is only counted by Logger.log. drawText is a static helper that shares no state
 * with them.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * The saved game in a RecordStore, and wrapped text drawing.
 */
public final class PlayerData {
    private static final String STORE = "save";
    /**
     * The shared game whose fields save reads and load overwrites in place.
     */
    private Game game;

    public PlayerData(Game game) {
        this.game = game;
    }

    /**
     * Writes level, maxLevel, coins, speed, the cooldown, the found elements, the open groups with
     * their badges, the log and its badge into record 1.
     */
    public final void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(this.game.level);
            out.writeInt(this.game.maxLevel);
            out.writeInt(this.game.coins);
            out.writeInt(this.game.speed);
            out.writeInt(this.game.speedup.timeLeft);
            // Only unlocked items are listed, by label; load locks every item first, so a label
            // left out here comes back locked.
            Vector found = new Vector();
            Enumeration e = this.game.shopItems.elements();
            while (e.hasMoreElements()) {
                ShopItem item = (ShopItem) e.nextElement();
                if (item.unlocked) {
                    found.addElement(item.label);
                }
            }
            writeStrings(out, found);
            Vector groups = new Vector();
            e = this.game.colors.elements();
            while (e.hasMoreElements()) {
                ColorItem group = (ColorItem) e.nextElement();
                if (group.unlocked) {
                    groups.addElement(group);
                }
            }
            // The count goes first so load knows how many name-and-tier pairs follow.
            out.writeInt(groups.size());
            for (int i = 0; i < groups.size(); i++) {
                out.writeUTF(((ColorItem) groups.elementAt(i)).name);
                out.writeInt(((ColorItem) groups.elementAt(i)).tier);
            }
            // Each log row is written as its three strings in left, right, result order, the order
            // in which load rebuilds each CardResult.
            Vector log = this.game.scrollList.items;
            out.writeInt(log.size());
            for (int i = 0; i < log.size(); i++) {
                CardResult entry = (CardResult) log.elementAt(i);
                out.writeUTF(entry.left);
                out.writeUTF(entry.right);
                out.writeUTF(entry.result);
            }
            out.writeInt(this.game.scrollList.picture);
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            // An empty store gets the record added; otherwise record 1 is replaced, the record
            // that load reads back with getRecord(1).
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception ex) {
            // A failure is only counted; the game goes on unsaved.
            Logger.log();
        }
    }

    /**
     * Reads the saved game over the new game's values. Returns false when nothing is saved.
     */
    public final boolean load() {
        try {
            // Opening with create set to true means a first run finds an empty store and returns
            // false instead of throwing.
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            if (store.getNumRecords() == 0) {
                store.closeRecordStore();
                return false;
            }
            byte[] data = store.getRecord(1);
            store.closeRecordStore();
            // Reads must follow save's write order exactly; a change to either side needs the same
            // change to the other.
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            this.game.level = in.readInt();
            this.game.maxLevel = in.readInt();
            this.game.coins = in.readInt();
            this.game.speed = in.readInt();
            this.game.speedup.timeLeft = in.readInt();
            // Every element is locked before the saved labels unlock theirs, so the record alone
            // decides what is found.
            Enumeration e = this.game.shopItems.elements();
            while (e.hasMoreElements()) {
                ((ShopItem) e.nextElement()).unlocked = false;
            }
            Vector found = readStrings(in);
            for (int i = 0; i < found.size(); i++) {
                ((ShopItem) this.game.shopItems.get(found.elementAt(i))).unlocked = true;
            }
            // Groups are reset to closed with tier 0 so that only the saved groups reopen, each
            // with its saved tier.
            e = this.game.colors.elements();
            while (e.hasMoreElements()) {
                ColorItem group = (ColorItem) e.nextElement();
                group.unlocked = false;
                group.tier = 0;
            }
            int groups = in.readInt();
            for (int i = 0; i < groups; i++) {
                ColorItem group = (ColorItem) this.game.colors.get(in.readUTF());
                group.unlocked = true;
                group.tier = in.readInt();
            }
            this.game.scrollList.items.removeAllElements();
            int entries = in.readInt();
            for (int i = 0; i < entries; i++) {
                // Java evaluates the three readUTF arguments left to right, matching the left,
                // right, result order in which they were written.
                this.game.scrollList.items.addElement(new CardResult(in.readUTF(), in.readUTF(), in.readUTF()));
            }
            this.game.scrollList.picture = in.readInt();
            // cardIndex becomes the number of found elements; for example, 7 saved labels give
            // cardIndex 7.
            this.game.cardIndex = found.size();
            return true;
        } catch (Exception ex) {
            // Fields already read before the failure stay replaced; only the return value reports
            // it.
            Logger.log();
            return false;
        }
    }

    /**
     * The layout is a count followed by each string as UTF; readStrings reads the same layout
     * back, so every element must be a String.
     */
    private static void writeStrings(DataOutputStream out, Vector strings) throws java.io.IOException {
        out.writeInt(strings.size());
        for (int i = 0; i < strings.size(); i++) {
            out.writeUTF((String) strings.elementAt(i));
        }
    }

    private static Vector readStrings(DataInputStream in) throws java.io.IOException {
        Vector strings = new Vector();
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            strings.addElement(in.readUTF());
        }
        return strings;
    }

    /**
     * Draws text[startPtr[0]..end) wrapped at spaces and line breaks into rect, a line every
     * lineHeight px, left-aligned (align 0) or centred. It stops before a line that would pass
     * the rect's bottom and leaves cursorPtr[0] at the first character not drawn; each drawn line
     * is added to lines when that is given.
     */
    public static void drawText(Graphics g, Font font, Rect rect, String text, int lineHeight, int align, int[] startPtr, int end, int[] cursorPtr, Vector lines) {
        // The face does all measuring and drawing, and the colour and font are set once for every
        // line.
        javax.microedition.lcdui.Font face = font.face;
        g.setColor(font.color);
        g.setFont(face);
        // pos only moves forward; startPtr is read but never written, so a caller resumes by
        // copying cursorPtr into it.
        int pos = startPtr[0];
        float y = rect.y;
        // A line is drawn only if it ends inside the rect. With y 10, height 32 and lineHeight 13,
        // lines start at 10 and 23; a third at 36 would end at 49, past 42, so two are drawn.
        while (pos < end && y + lineHeight <= rect.y + rect.height) {
            int fit = pos;
            int scan = pos;
            // The line grows one word at a time, and fit marks the end of the last word that still
            // fits.
            while (scan < end) {
                int next = scan;
                while (next < end && text.charAt(next) != ' ' && text.charAt(next) != '\n') {
                    next++;
                }
                // The width test is skipped for the first word (fit == pos), so a word wider than
                // the rect is drawn alone on its line and pos still advances.
                if (fit > pos && face.substringWidth(text, pos, next - pos) > rect.width) {
                    break;
                }
                fit = next;
                // A newline ends the line even when more words would fit.
                if (next >= end || text.charAt(next) == '\n') {
                    break;
                }
                // Only one separator is stepped over; any further space becomes a zero-length word
                // in the next pass.
                scan = next + 1;
            }
            // trim drops leading and trailing spaces; spaces between words stay as written.
            String line = text.substring(pos, fit).trim();
            int x = (int) rect.x;
            if (align != 0) {
                // For example, a width of 200 and a 120 px line give x = rect.x + 40.
                x += (int) (rect.width - face.stringWidth(line)) / 2;
            }
            g.drawString(line, x, (int) y, Graphics.TOP | Graphics.LEFT);
            if (lines != null) {
                lines.addElement(line);
            }
            y += lineHeight;
            pos = fit;
            // Skipping every space and newline here, blank lines included, makes the next line,
            // and a later resumed call, start on a word.
            while (pos < end && (text.charAt(pos) == ' ' || text.charAt(pos) == '\n')) {
                pos++;
            }
        }
        cursorPtr[0] = pos;
    }
}
