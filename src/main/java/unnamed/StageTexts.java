package unnamed;

/**
 * The captions of teaser two (textsA), teaser three (textsB) and the magic teaser (textsC), from
 * text 365 on.
 */
public final class StageTexts {
    public CardResult[] textsA = captions(365, 5);
    public CardResult[] textsB = captions(370, 6);
    public CardResult[] textsC = captions(376, 5);

    private static CardResult[] captions(int firstId, int count) {
        CardResult[] texts = new CardResult[count];
        for (int i = 0; i < count; i++) {
            texts[i] = new CardResult(" " + i + ".", Game.getText(firstId + i), "");
        }
        return texts;
    }
}
