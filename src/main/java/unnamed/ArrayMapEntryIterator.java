/*
 * Reads the map's size and array fields directly, so only the first size key and value pairs are
 * visited.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.NoSuchElementException;

/**
 * Walks an ArrayBackedMap's entries in array order; entries are read-only snapshots.
 */
public final class ArrayMapEntryIterator extends ReadOnlyIterator {
    public final ArrayBackedMap map;
    public int index;

    public ArrayMapEntryIterator(ArrayBackedMap map) {
        this.map = map;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.map.size;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // index counts entries, so entry 3 has its key at slot 6 and its value at slot 7.
        int i = 2 * this.index++;
        return new AbstractMap.SimpleImmutableEntry(this.map.keysAndValues[i], this.map.keysAndValues[i + 1]);
    }
}
