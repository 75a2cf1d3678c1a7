package unnamed;

/**
 * The answers cache of a record repository; kind 0 is the one for dependency lists.
 */
public final class RecordCache {
    public final int kind;

    public RecordCache(int kind) {
        this.kind = kind;
    }
}
