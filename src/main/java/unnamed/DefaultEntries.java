package unnamed;

import android.util.SparseArray;

/**
 * The entries an EntryTable starts with. None are preset: each id gets its entry on first use.
 */
public final class DefaultEntries {
    public static final SparseArray ALL = new SparseArray();

    private DefaultEntries() {
    }
}
