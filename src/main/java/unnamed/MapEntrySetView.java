/*
 * Presents a backing map as a set of Map.Entry objects. In mode 1, add, remove, contains and clear
 * go to the SortedMapBacking by key and value. In mode 0 these calls fall to AbstractSet, whose
 * inherited versions work through the ArrayMapEntryIterator, so add throws
 * UnsupportedOperationException there. Iteration and size dispatch on mode.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Entry-set view over a backing map: mode 0 wraps an {@link ArrayBackedMap},
 * mode 1 a {@link SortedMapBacking}.
 */
public final class MapEntrySetView extends AbstractSet {
    public final int mode;
    public final Map map;

    public MapEntrySetView(int mode, Map map) {
        this.mode = mode;
        this.map = map;
    }

    @Override
    public boolean add(Object o) {
        switch (mode) {
            case 1: {
                Map.Entry entry = (Map.Entry) o;
                // Returns false without changing the map when the key already maps to an equal
                // value. Otherwise the key is cast to Comparable, which throws ClassCastException
                // for keys that are not Comparable.
                if (contains(entry)) {
                    return false;
                }
                ((SortedMapBacking) map).putEntry((Comparable) entry.getKey(), entry.getValue());
                return true;
            }
            default:
                return super.add(o);
        }
    }

    @Override
    public void clear() {
        switch (mode) {
            case 1:
                ((SortedMapBacking) map).clear();
                return;
            default:
                super.clear();
                return;
        }
    }

    @Override
    public boolean contains(Object o) {
        switch (mode) {
            case 1: {
                Map.Entry entry = (Map.Entry) o;
                Object obj = ((SortedMapBacking) map).get(entry.getKey());
                Object value = entry.getValue();
                // Values match when they are the same reference or equal. For example, a map
                // holding k to "a" does not contain the entry (k, "b").
                return obj == value || (obj != null && obj.equals(value));
            }
            default:
                return super.contains(o);
        }
    }

    @Override
    public final Iterator iterator() {
        switch (mode) {
            case 0:
                return new ArrayMapEntryIterator((ArrayBackedMap) map);
            default:
                return new MapEntryIterator((SortedMapBacking) map);
        }
    }

    @Override
    public boolean remove(Object o) {
        switch (mode) {
            case 1: {
                Map.Entry entry = (Map.Entry) o;
                // Both key and value must match. An entry with a present key but a different value
                // returns false and leaves the map unchanged.
                if (!contains(entry)) {
                    return false;
                }
                ((SortedMapBacking) map).remove(entry.getKey());
                return true;
            }
            default:
                return super.remove(o);
        }
    }

    @Override
    public final int size() {
        switch (mode) {
            case 0:
                // Reads the array map's size field directly instead of counting through the
                // iterator.
                return ((ArrayBackedMap) map).size;
            default:
                return ((SortedMapBacking) map).size();
        }
    }
}
