package unnamed;

/**
 * A pair of values with a flag that filters on it.
 */
public final class FlaggedItem {
    public final Object first;
    public final Object second;
    public final boolean flagged;

    public FlaggedItem(Object first, Object second, boolean flagged) {
        this.first = first;
        this.second = second;
        this.flagged = flagged;
    }
}
