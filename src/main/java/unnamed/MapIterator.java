/*
 * Walks an OrderedMapBuilder's slots in index order, returning entries for kind 0, keys for kind 1
 * and values for any other kind. Its cursor state lives in inherited fields: index is the next
 * slot, lastIndex the slot last returned (-1 before any), and expectedModCount a snapshot of the
 * map's modCount that checkModification uses. Each next returns the slot at index, steps past it
 * and then calls advance, which the constructor also calls once before the first next.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMutableIterator;

public final class MapIterator extends TableReader implements Iterator, KMutableIterator {
    public final int kind;

    public MapIterator(OrderedMapBuilder map, int kind) {
        super(0);
        this.kind = kind;
        this.map = map;
        // lastIndex stays -1 until next returns a slot.
        this.lastIndex = -1;
        // Snapshot of the map's modCount, which checkModification consults at the start of each
        // next.
        this.expectedModCount = map.modCount;
        this.advance();
    }

    @Override  // java.util.Iterator
    public final Object next() {
        switch (this.kind) {
            case 0: {
                // Entries
                this.checkModification();
                int current = this.index;
                OrderedMapBuilder builder = (OrderedMapBuilder) this.map;
                // An index at or beyond the map's length means no slots remain; the same check
                // appears in all three branches.
                if(current >= builder.length) {
                    throw new NoSuchElementException();
                }
                this.index = current + 1;
                this.lastIndex = current;
                // The entry wraps the builder and the slot index rather than copying the key and
                // value.
                Object entry = new EntryRef(builder, current);
                this.advance();
                return entry;
            }
            case 1: {
                // Keys
                this.checkModification();
                int current = this.index;
                OrderedMapBuilder builder = (OrderedMapBuilder) this.map;
                if(current >= builder.length) {
                    throw new NoSuchElementException();
                }
                this.index = current + 1;
                this.lastIndex = current;
                Object key = builder.keys[current];
                this.advance();
                return key;
            }
            default: {
                // Values
                this.checkModification();
                int current = this.index;
                OrderedMapBuilder builder = (OrderedMapBuilder) this.map;
                if(current >= builder.length) {
                    throw new NoSuchElementException();
                }
                this.index = current + 1;
                this.lastIndex = current;
                Object[] values = builder.values;
                // lastIndex was just set to current, so this reads the slot being returned.
                Object value = values[this.lastIndex];
                this.advance();
                return value;
            }
        }
    }
}
