package unnamed;

/**
 * A row of the shop.
 */
public final class ListEntry {
    public String label;
    public String description;

    public ListEntry(String label, String description) {
        this.label = label;
        this.description = description;
    }
}
