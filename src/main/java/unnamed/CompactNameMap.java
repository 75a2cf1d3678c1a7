package unnamed;

/**
 * Read-only map from names to values in one flat array of key/value cells: each key has a main
 * slot, then a secondary slot shared by two main slots, then a place in the spill area at the
 * end. Built by EnumResolver.buildLookup.
 */
public final class CompactNameMap {
    public static final CompactNameMap EMPTY = new CompactNameMap(new Object[4], 1, 0);

    public final Object[] hashArea;
    public final int hashMask;
    /** Cells used in the spill area, two per entry. */
    public final int spillCount;

    public CompactNameMap(Object[] hashArea, int hashMask, int spillCount) {
        this.hashArea = hashArea;
        this.hashMask = hashMask;
        this.spillCount = spillCount;
    }

    /** The value stored under the key, or null. */
    public Object find(String key) {
        int capacity = hashMask + 1;
        int slot = key.hashCode() & hashMask;
        int offset = slot << 1;
        Object match = hashArea[offset];
        if (match == null) {
            return null;
        }
        if (key.equals(match)) {
            return hashArea[offset + 1];
        }
        offset = (slot >> 1) + capacity << 1;
        match = hashArea[offset];
        if (match == null) {
            return null;
        }
        if (key.equals(match)) {
            return hashArea[offset + 1];
        }
        int start = (capacity + (capacity >> 1)) << 1;
        for (int i = start, end = start + spillCount; i < end; i += 2) {
            if (key.equals(hashArea[i])) {
                return hashArea[i + 1];
            }
        }
        return null;
    }
}
