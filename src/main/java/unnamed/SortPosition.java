package unnamed;

/**
 * Where a list item sorts among the others of its group: a lower weight comes first.
 */
public final class SortPosition {
    public final long weight;

    public SortPosition(long weight) {
        this.weight = weight;
    }
}
