/*
 * Waiting screen for a shop item named by key: entering requests the item's resource when it has
 * no sprite, and paint draws two centred text lines, a row of pulsing spinners between coin and
 * gem icons followed by the key, and a hint at the bottom. Any tap switches game state to 1.
 * setKey must run before enter, since enter looks the key up in game.shopItems.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LoadingScreen extends Screen {
    public final void setKey(String key) {
        this.key = key;
        // Translated once here and inserted into message 344 on every paint.
        this.statusText = Strings.getInstance().translate(key);
    }

    public LoadingScreen(Game game){
        this.game = game ;
    }

    /**
     * Requests the resource on entry when the shop item has none. key must be set through
     * setKey and must name an existing shop item.
     */
    public final void enter(int t) {
        ShopItem item = (ShopItem) game.shopItems.get(key);
        if (item.sprite == null) {
            game.loadItem(key);
        }
    }

    public final void paint(Graphics g) {
        game.drawBackground(g);

        String msg = DeviceBridge.format(Game.getText(344), this.statusText);
        game.smallFont.setColor(48, 38, 25, 255);
        game.smallFont.setText(msg);
        float w = game.smallFont.stringWidth(msg);
        game.smallFont.drawString(g, msg, (float)(game.width / 2) - w / 2.0f, 120.0f);

        msg = Game.getText(345);
        game.smallFont.setText(msg);
        w = game.smallFont.stringWidth(msg);
        game.smallFont.drawString(g, msg, (float)(game.width / 2) - w / 2.0f, 248.0f);

        // w is now the running x of the icon row, starting 102 pixels left of centre; at width 240
        // the spinners centre on 52 and 125, the coin sits at 81, the gem at 154 and the key at
        // 162.
        w = (float)(game.width / 2 - 102);
        game.spinnerIcon.setColor(255.0f, 255.0f, 255.0f, 255.0f);
        game.coinIcon.setColor(255.0f, 255.0f, 255.0f, 255.0f);
        game.gemIcon.setColor(255.0f, 255.0f, 255.0f, 255.0f);

        // Static, so the pulse carries across instances and visits; each paint advances it by 0.1.
        angle += 0.1f;
        // Size swings from 54.4 to 81.6 and stays centred on a 68-pixel slot whose middle is y
        // 194; the cosine below keeps the second spinner a quarter cycle apart from this one.
        float spinSize = (float)(68.0 + 13.6f * Math.sin((double)angle));
        game.spinnerIcon.drawScaled(g, w + 34.0f - spinSize / 2.0f, 194.0f - spinSize / 2.0f, spinSize, spinSize);
        w += 63.0f;
        game.coinIcon.drawScaled(g, w, 160.0f, game.coinIcon.getWidth(), 68.0f);
        w += 10.0f;
        spinSize = (float)(68.0 + 13.6f * Math.cos((double)angle));
        game.spinnerIcon.drawScaled(g, w + 34.0f - spinSize / 2.0f, 194.0f - spinSize / 2.0f, spinSize, spinSize);
        w += 63.0f;
        game.gemIcon.drawScaled(g, w, 160.0f, game.gemIcon.getWidth(), 68.0f);
        w += 8.0f;
        game.scrollList.drawText(g, this.key, w, 160.0f, 1.0f);
        game.smallFont.setColor(255, 255, 255, 255);
        game.smallFont.setText(Strings.hint);
        w = game.smallFont.stringWidth(Strings.hint);
        game.smallFont.drawString(g, Strings.hint, (float)(game.width / 2) - w / 2.0f, (float)(game.height - 15));
    }

    public final boolean onPress(int x, int y) {
        Game.instance().setState(1);
        return true;
    }

    public final int getId() {
        return 8;
    }

    /**
     * No bars or toolbar: the screen is drawn whole and any tap is its own.
     */
    public final boolean isActive() {
        return false;
    }

    private Game game;
    private String key;
    private String statusText;
    private static float angle = 0.0f;
}
