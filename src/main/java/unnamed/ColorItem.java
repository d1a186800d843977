/*
 * A colour entry for a shop or picker: a name, a display label, an RGB colour parsed from hex
 * text, a one-slot sprite array, unlock and purchase flags, a tier and a level window. isUnlocked
 * decides whether the entry can be used by combining its own flag with the premium check in
 * isAvailable and the current level read from the Game singleton.
 */
package unnamed;

public final class ColorItem {
   public String name;
   public Sprite[] sprites;
   public String label;
   private int color;
   public boolean unlocked;
   public boolean purchased;
   public int tier;
   public boolean premium;
   private int minLevel;
   public int maxLevel;
   private int width;
   private int height;
   private int padding;

   public ColorItem() {
      this.sprites = new Sprite[1];
      // 16777215 is 0xFFFFFF, so white is the default until a constructor replaces it.
      this.color = 16777215;
      this.unlocked = false;
      this.purchased = false;
      this.premium = false;
      this.tier = 0;
      this.minLevel = 1;
      this.maxLevel = 100;
   }

   public ColorItem(String name, String label, String colorHex, int width, int height, int padding) {
      this.sprites = new Sprite[1];
      this.color = 16777215;
      this.unlocked = false;
      this.purchased = false;
      this.premium = false;
      this.tier = 0;
      this.minLevel = 1;
      this.maxLevel = 100;
      this.name = name;
      this.label = label;
      // When "0x" occurs, the first two characters are dropped, so "0x40A0FF" becomes "40A0FF" and
      // parses to 0x40A0FF. Text that is not valid hex makes parseInt throw NumberFormatException.
      if (colorHex.indexOf("0x") >= 0) {
         colorHex = colorHex.substring(2);
      }

      this.color = Integer.parseInt(colorHex, 16);
      this.width = width;
      this.height = height;
      this.padding = padding;
   }

   public ColorItem(ColorItem other) {
      this.sprites = new Sprite[1];
      this.color = 16777215;
      this.unlocked = false;
      this.purchased = false;
      this.premium = false;
      this.tier = 0;
      this.minLevel = 1;
      this.maxLevel = 100;
      // A null other.name throws here. The sprites array is shared by reference, so replacing
      // sprites[0] on one copy changes the other.
      this.name = new String(other.name);
      this.label = other.label;
      this.color = other.color;
      this.unlocked = other.unlocked;
      this.purchased = other.purchased;
      this.tier = other.tier;
      this.sprites = other.sprites;
      this.premium = other.premium;
      this.minLevel = other.minLevel;
      this.maxLevel = other.maxLevel;
      this.width = other.width;
      this.height = other.height;
      this.padding = other.padding;
   }

   public final boolean isUnlocked() {
      Game game = Game.instance();
      // Both level bounds are inclusive. With the defaults, levels 1 through 100 pass.
      return this.unlocked && this.isAvailable() && game.level >= this.minLevel && game.level <= this.maxLevel;
   }

   public final boolean isAvailable() {
      Game game = Game.instance();
      // Non-premium entries are always available. Premium ones need the game-wide premiumUnlocked
      // flag.
      return !this.premium || game.premiumUnlocked;
   }
}
