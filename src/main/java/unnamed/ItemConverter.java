package unnamed;

/**
 * Turns a source item into the text shown for it.
 */
public final class ItemConverter {
    private ItemConverter() {
    }

    public static String convert(SourceItem item) {
        return String.valueOf(item);
    }
}
