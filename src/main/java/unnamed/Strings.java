package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * The text table of /texts.txt (lines key=value, "\n" in a value is a line break). Numeric keys
 * are the ids of Game.getText; the others are translation keys.
 */
public final class Strings {
    private static Strings instance;
    /** The line drawn at the bottom of the teasers. */
    public static String dialogText = "";
    /** The line drawn at the bottom of the result screen. */
    public static String hint = "";
    private Hashtable table = new Hashtable();

    public static Strings getInstance() {
        if (instance == null) {
            instance = new Strings();
            dialogText = instance.translate("skip");
            hint = instance.translate("hint");
        }
        return instance;
    }

    private Strings() {
        String[] lines = Game.readLines("/texts.txt");
        for (int i = 0; i < lines.length; i++) {
            int eq = lines[i].indexOf('=');
            if (eq > 0) {
                this.table.put(lines[i].substring(0, eq), unescape(lines[i].substring(eq + 1)));
            }
        }
    }

    /**
     * The table's value for key, or the key itself.
     */
    public final String translate(String key) {
        String value = (String) this.table.get(key);
        return value != null ? value : key;
    }

    private static String unescape(String s) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '\\' && i + 1 < s.length() && s.charAt(i + 1) == 'n') {
                out.append('\n');
                i++;
            } else {
                out.append(s.charAt(i));
            }
        }
        return out.toString();
    }
}
