package unnamed;

import java.util.Random;

public final class MathUtil {
    private static Random random = new Random();

    /**
     * A float from 0 up to, not including, n.
     */
    public static float random(int n) {
        return random.nextFloat() * n;
    }

    /**
     * An int from 0 to n - 1.
     */
    public static int randomInt(int n) {
        return random.nextInt(n);
    }
}
