/*
 * Static helpers that build a Sprite from an image path, one of them also setting its labelIndex.
 */
package unnamed;

public final class SpriteLoader {
    public boolean enabled = false;

    public static Sprite loadSprite(String path) {
        return new Sprite(path);
    }

    public static Sprite loadSpriteWithFrame(String path, int frameIndex) {
        Sprite s = new Sprite(path);
        s.labelIndex = frameIndex;
        return s;
    }
}
