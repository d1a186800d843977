package unnamed;

/**
 * Counts logged problems, such as a sprite that is drawn before it is loaded.
 */
public final class Logger {
    public static int count = 0;

    public static void log() {
        count++;
    }

    public static void flush() {
        System.out.flush();
    }
}
