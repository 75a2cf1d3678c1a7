package unnamed;

import androidx.recyclerview.widget.SortedList;

/**
 * The sorted rows of the token lists. The lists add rows in batches (ensureWrapped ...
 * releaseCurrent) so the adapter hears one change per batch; the flag on the add methods is kept
 * for the callers and rows are always reported.
 */
public final class SortedItemList extends SortedList<TokenUpdate> {
    public SortedItemList(SortedListCallback callback) {
        super(TokenUpdate.class, callback);
    }

    /** Starts a batch of changes. */
    public void ensureWrapped() {
        beginBatchedUpdates();
    }

    /** Ends the batch and lets the adapter hear about it. */
    public void releaseCurrent() {
        endBatchedUpdates();
    }

    public int add(TokenUpdate item, boolean notify) {
        return add(item);
    }

    public int insert(TokenUpdate item, boolean notify) {
        return add(item);
    }

    public int insertSorted(TokenUpdate item, boolean notify) {
        return add(item);
    }

    public TokenUpdate getItem(int index) {
        return get(index);
    }
}
