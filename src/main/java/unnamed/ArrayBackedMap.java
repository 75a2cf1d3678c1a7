package unnamed;

import java.util.AbstractMap;
import java.util.Set;

/**
 * Immutable map over one array of alternating keys and values (key i at 2i, its value at 2i+1).
 * Lookups scan the array, which for the few entries such maps hold beats hashing.
 */
public final class ArrayBackedMap extends AbstractMap {
    public final Object[] keysAndValues;
    public final int size;

    public ArrayBackedMap(Object[] keysAndValues, int size) {
        this.keysAndValues = keysAndValues;
        this.size = size;
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public Object get(Object key) {
        if (key == null) {
            return null;
        }
        for (int i = 0; i < this.size; i++) {
            if (key.equals(this.keysAndValues[2 * i])) {
                return this.keysAndValues[2 * i + 1];
            }
        }
        return null;
    }

    @Override
    public Set entrySet() {
        return new MapEntrySetView(0, this);
    }
}
