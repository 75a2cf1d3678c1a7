/*
 * Read-only list view over an ArrayBackedMap's entries: keys and values sit interleaved in one
 * flat array, and each get builds a key/value entry from one pair while size mirrors the map's
 * size.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class EntryListView extends ImmutableListBase {
    public final ArrayBackedMap map;

    public EntryListView(ArrayBackedMap map) {
        this.map = map;
    }

    @Override
    public final Object get(int i) {
        ArrayBackedMap map = this.map;
        // Indices at or past size are rejected before the array is read.
        java.util.Objects.checkIndex(i, map.size);
        Object[] keysAndValues = map.keysAndValues;
        // Entry i occupies slots 2i and 2i+1; e.g. entry 3 reads its key from slot 6 and its value
        // from slot 7.
        int i2 = i * 2;
        Object key = keysAndValues[i2];
        // A null key or value in an in-range slot throws NullPointerException instead of producing
        // an entry.
        Objects.requireNonNull(key);
        Object value = keysAndValues[i2 + 1];
        Objects.requireNonNull(value);
        // A new immutable entry is built on each call, so setValue on the result cannot change the
        // map.
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override
    public final int size() {
        return this.map.size;
    }
}
