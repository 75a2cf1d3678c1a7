package unnamed;

import android.util.SparseArray;

import java.util.Set;

public final class EntryTable {
    public SparseArray entries;
    public int version;
    public Set observers;

    /** A table starting with a copy of the given entries, so tables never share their entries. */
    public static EntryTable of(SparseArray defaults) {
        EntryTable table = new EntryTable();
        table.entries = defaults.clone();
        return table;
    }

    /**
     * Creates the entry on first request and stores it, so later calls with the same id get the
     * same instance. entries must be set before the first call.
     */
    public final BatchBuffer getOrCreateEntry(int id) {
        SparseArray array = this.entries;
        BatchBuffer entry = (BatchBuffer) array.get(id);
        if (entry == null) {
            entry = new BatchBuffer();
            array.put(id, entry);
        }
        return entry;
    }
}
