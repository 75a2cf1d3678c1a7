package unnamed;

/**
 * Shared cursor of the OrderedMapBuilder iterators: skips removed slots, fails fast when the map was
 * changed behind it, and removes the last returned entry.
 */
public abstract class TableReader {
    public OrderedMapBuilder map;
    public int index;
    /**
     * Slot of the element last returned, or -1.
     */
    public int lastIndex;
    public int expectedModCount;
    public final int mode;

    public TableReader(int mode) {
        this.mode = mode;
    }

    /**
     * Moves index to the next slot in use.
     */
    public final void advance() {
        while (index < map.length && map.presence[index] < 0) {
            index++;
        }
    }

    public final boolean hasNext() {
        return index < map.length;
    }

    public final void checkModification() {
        if (map.modCount != expectedModCount) {
            throw new java.util.ConcurrentModificationException();
        }
    }

    public final void remove() {
        checkModification();
        if (lastIndex == -1) {
            throw new IllegalStateException("Call next() before removing element from the iterator.");
        }
        map.checkIsMutable();
        map.removeKeyAt(lastIndex);
        lastIndex = -1;
        expectedModCount = map.modCount;
    }
}
