package unnamed;

/**
 * A row showing a pair of values (the header of a ticket list: token and count).
 */
public final class PairItem extends TokenUpdate {
    public PairItem(int kind, Object pair, TokenSortKey key) {
        super(kind, pair, key);
    }
}
