package unnamed;

/**
 * A combination (ingredient, ingredient, result) in the log, or a teaser caption (number, text,
 * "").
 */
public final class CardResult {
    public String left;
    public String right;
    public String result;

    public CardResult(String left, String right, String result) {
        this.left = left;
        this.right = right;
        this.result = result;
    }
}
