package unnamed;

/**
 * Where a row goes among rows of the same group: rows with a lower weight come first.
 */
public final class SortPosition {
    public final long weight;

    public SortPosition(long weight) {
        this.weight = weight;
    }
}
