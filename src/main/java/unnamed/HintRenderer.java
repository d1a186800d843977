/*
 * Draws card visuals: a scaled card highlight with a tier badge in its corner, plain or wobbling
 * card sprites, fading sprites, and boxed text hints placed beside a rectangle. The static helpers
 * hit-test a card item and find the card nearest to a point. drawElements ties these together for
 * a group by drawing its anchor card and then every member card. loadSprites must run before any
 * badge with tier above 0 is drawn, because drawSprite indexes its sprite array.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HintRenderer {
   private Game game;
   private Sprite[] sprites;
   /**
    * This phase is static, so every wobbling card shares it. It moves forward by 1 on each
    * wobbling draw.
    */
   private static float wobblePhase = 0.0F;

   public HintRenderer(Game game) {
      this.game = game;
   }

   public final void loadSprites() {
      this.sprites = new Sprite[3];
      // ensureLoaded is called before each of the three sprite loads.
      this.game.ensureLoaded();
      this.sprites[0] = SpriteLoader.loadSprite("interface/new1.png");
      this.game.ensureLoaded();
      this.sprites[1] = SpriteLoader.loadSprite("interface/new2.png");
      this.game.ensureLoaded();
      this.sprites[2] = SpriteLoader.loadSprite("interface/new3.png");
   }

   public final void drawHighlight(Graphics g, CardItem cardItem) {
      // grow the card around its centre by its scale factors
      float offsetX = (cardItem.width * cardItem.scaleX - cardItem.width) / 2.0F;
      float offsetY = (cardItem.height * cardItem.scaleY - cardItem.height) / 2.0F;
      // For a 96-wide card at scaleX 1.25 the scaled width is 120 and the offset is 12, so left =
      // x - 12.
      float left = cardItem.x - offsetX;
      float top = cardItem.y - offsetY;
      float scaledWidth = cardItem.width * cardItem.scaleX;
      float scaledHeight = cardItem.height * cardItem.scaleY;
      if (cardItem.colorItem.sprites[0] != null) {
         cardItem.colorItem.sprites[0].drawScaled(g, left, top, scaledWidth, scaledHeight);
      } else {
         Logger.log();
      }

      // The badge is right-aligned to the card's top-right corner. Its scale is the scaled width
      // over 96, so a 96-wide card at scale 1 gives 1.0.
      this.drawSprite(g, cardItem.colorItem.tier, left + scaledWidth, top, scaledWidth / 96.0F);
   }

   public final void drawElement(Graphics g, Card card) {
      this.drawElement(g, card, false);
   }

   public final void drawElement(Graphics g, Card card, boolean skipDistanceCheck) {
      // An active card whose squared distance is over 4624 (68 squared) stops wobbling before it
      // is drawn.
      if (card.active && card.distanceSq > 4624.0F) {
         card.wobbling = false;
      }

      float x = card.x;
      float y = card.y;
      this.game.ensureLoaded();
      if (card.wobbling) {
         // jitter sideways and rock the sprite while wobbling
         int jitter = MathUtil.randomInt(2);
         // The rotation swings between -5 and 5 as the shared phase steps by 1 radian per draw.
         float rotation = (float)Math.sin(wobblePhase) * 5.0F;
         ++wobblePhase;
         card.item.sprite.setRotation(rotation);
         card.item.sprite.drawScaled(g, x + jitter, y, card.width, card.height);
         // The rotation is set back to zero so other draws of the same sprite are not tilted.
         card.item.sprite.setRotation(0.0F);
      } else if (card.item.sprite == null) {
         Logger.log();
      } else {
         card.item.sprite.drawScaled(g, x, y, card.width, card.height);
      }
   }

   public final void drawElementAlpha(Graphics g, Card card, float alpha) {
      float x = card.x;
      float y = card.y;
      this.game.ensureLoaded();
      card.item.sprite.setAlpha(alpha);
      card.item.sprite.drawScaled(g, x, y, card.width, card.height);
      // Alpha is restored to the full 255 after the faded draw.
      card.item.sprite.setAlpha(255.0F);
   }

   public final void drawSprite(Graphics g, int tier, float right, float top, float scale) {
      if (tier > 0) {
         scale = Game.clamp(scale, 0.6F, 1.0F);
         // Tier is clamped to 1..3 and turned into index 0..2, so tier 5 uses the third sprite.
         // The scale is held to 0.6..1.0.
         int index = (int)Game.clamp(tier, 1.0F, 3.0F) - 1;
         Sprite sprite = this.sprites[index];
         float width = sprite.getWidth();
         // The badge is drawn square, sized from the sprite's width alone, with its right edge at
         // right.
         sprite.drawScaled(g, right - width * scale, top, width * scale, width * scale);
      }
   }

   public final void drawElements(Graphics g, CardGroup group) {
      if (group == null) {
         Logger.log();
      } else if (group.anchor == null) {
         Logger.log();
      } else if (group.anchor.colorItem == null) {
         Logger.log();
      } else {
         // Zeroing the anchor's tier means drawHighlight draws no badge for it. The change stays
         // on the shared colour item.
         group.anchor.colorItem.tier = 0;
         this.drawHighlight(g, group.anchor);
         int size = group.cards.size();

         for(int i = 0; i < size; ++i) {
            Card card = (Card)group.cards.elementAt(i);
            this.drawElement(g, card, false);
         }

      }
   }

   /**
    * Draws text in a plain box beside rect: above it (side 0), to its right (1), below it (2) or
    * to its left (3), offset px further away.
    */
   public final void drawHint(Graphics g, String text, Rect rect, int side, int offset) {
      Font font = this.game.smallFont;
      int w = (int)font.stringWidth(text) + 12;
      int h = (int)font.stringHeight(text) + 8;
      // Both coordinates start centred on rect, and the chosen side then replaces one of them. Any
      // side other than 0 to 2 falls through to the left placement.
      int x = (int)(rect.x + (rect.width - w) / 2.0F);
      int y = (int)(rect.y + (rect.height - h) / 2.0F);
      if (side == 0) {
         y = (int)rect.y - h - offset;
      } else if (side == 1) {
         x = (int)(rect.x + rect.width) + offset;
      } else if (side == 2) {
         y = (int)(rect.y + rect.height) + offset;
      } else {
         x = (int)rect.x - w - offset;
      }
      g.setColor(0xF0E0C0);
      g.fillRect(x, y, w, h);
      g.setColor(0x302619);
      g.drawRect(x, y, w, h);
      font.setColor(48, 38, 25, 255);
      // The text sits 6 pixels in and 4 pixels down from the box corner, which matches the 12 and
      // 8 added to the box size. The font ascent turns the top into a baseline.
      font.drawString(g, text, x + 6, y + 4 + font.ascent);
      font.setColor(255, 255, 255, 255);
   }

   public static ColorItem hitTest(int x, int y, CardItem cardItem) {
      // The edges are inclusive. A point outside the card's unscaled bounds returns null.
      return cardItem.x <= x && cardItem.x + cardItem.width >= x && cardItem.y <= y && cardItem.y + cardItem.height >= y ? cardItem.colorItem : null;
   }

   public static Card findNearestElement(int x, int y, CardGroup group, int margin) {
      int size = group.cards.size();
      Card nearest = null;
      // Only cards whose bounds, grown by margin on every side, contain the point are considered.
      // Among those, the card with the smallest squared centre distance wins, and a tie keeps the
      // earlier card. The result is null when no card qualifies.
      float bestDistanceSq = 1.0E7F;

      for(int i = 0; i < size; ++i) {
         Card card = (Card)group.cards.elementAt(i);
         if (card.x - margin <= x && card.x + card.width + margin >= x && card.y - margin <= y && card.y + card.height + margin >= y) {
            float centerX = card.x + card.width / 2.0F;
            float centerY = card.y + card.height / 2.0F;
            float distanceSq = (x - centerX) * (x - centerX) + (y - centerY) * (y - centerY);
            if (distanceSq < bestDistanceSq) {
               nearest = card;
               bestDistanceSq = distanceSq;
            }
         }
      }

      return nearest;
   }
}
