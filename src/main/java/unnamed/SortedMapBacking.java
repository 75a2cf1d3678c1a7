package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Sorted map tuned for few entries: the first maxArraySize entries by key stay in a sorted list,
 * searched by bisection, and only the entries beyond that go to a TreeMap. Field sets hold a
 * handful of fields, so most never allocate the tree.
 */
public class SortedMapBacking extends AbstractMap {
    public final int maxArraySize;
    public List arrayEntries = Collections.emptyList();
    public final SortedMap overflow = new TreeMap();
    private MapEntrySetView lazyEntrySet;

    public SortedMapBacking(int maxArraySize) {
        this.maxArraySize = maxArraySize;
    }

    /** The entries kept beyond the array part, in key order. */
    public Iterable overflowEntries() {
        return this.overflow.isEmpty() ? Collections.emptySet() : this.overflow.entrySet();
    }

    @Override
    public int size() {
        return this.arrayEntries.size() + this.overflow.size();
    }

    @Override
    public boolean containsKey(Object key) {
        Comparable k = (Comparable) key;
        return binarySearch(k) >= 0 || this.overflow.containsKey(k);
    }

    @Override
    public Object get(Object key) {
        Comparable k = (Comparable) key;
        int index = binarySearch(k);
        if (index >= 0) {
            return ((Entry) this.arrayEntries.get(index)).value;
        }
        return this.overflow.get(k);
    }

    @Override
    public Object put(Object key, Object value) {
        return putEntry((Comparable) key, value);
    }

    /** Puts the value under key; returns the value it replaced, or null. */
    public Object putEntry(Comparable key, Object value) {
        int index = binarySearch(key);
        if (index >= 0) {
            return ((Entry) this.arrayEntries.get(index)).setValue(value);
        }
        ensureArrayMutable();
        int insertAt = -(index + 1);
        if (insertAt >= this.maxArraySize) {
            return this.overflow.put(key, value);
        }
        // A full array moves its last entry to the tree to make room.
        if (this.arrayEntries.size() == this.maxArraySize) {
            Entry last = (Entry) this.arrayEntries.remove(this.maxArraySize - 1);
            this.overflow.put(last.key, last.value);
        }
        this.arrayEntries.add(insertAt, new Entry(key, value));
        return null;
    }

    @Override
    public void clear() {
        if (!this.arrayEntries.isEmpty()) {
            this.arrayEntries.clear();
        }
        if (!this.overflow.isEmpty()) {
            this.overflow.clear();
        }
    }

    @Override
    public Object remove(Object key) {
        Comparable k = (Comparable) key;
        int index = binarySearch(k);
        if (index >= 0) {
            return removeArrayEntryAt(index);
        }
        if (this.overflow.isEmpty()) {
            return null;
        }
        return this.overflow.remove(k);
    }

    /** Removes the index-th array entry and refills the array from the tree's first entry. */
    public Object removeArrayEntryAt(int index) {
        Object removed = ((Entry) this.arrayEntries.remove(index)).value;
        if (!this.overflow.isEmpty()) {
            java.util.Iterator it = this.overflow.entrySet().iterator();
            Map.Entry first = (Map.Entry) it.next();
            this.arrayEntries.add(new Entry((Comparable) first.getKey(), first.getValue()));
            it.remove();
        }
        return removed;
    }

    @Override
    public Set entrySet() {
        if (this.lazyEntrySet == null) {
            this.lazyEntrySet = new MapEntrySetView(1, this);
        }
        return this.lazyEntrySet;
    }

    /** Index of key in the array part, or -(insertion point) - 1 when absent. */
    private int binarySearch(Comparable key) {
        int left = 0;
        int right = this.arrayEntries.size() - 1;
        // Keys past the last array entry are looked for in the tree without bisecting.
        if (right >= 0) {
            int cmp = key.compareTo(((Entry) this.arrayEntries.get(right)).key);
            if (cmp > 0) {
                return -(right + 2);
            } else if (cmp == 0) {
                return right;
            }
        }
        while (left <= right) {
            int mid = (left + right) >>> 1;
            int cmp = key.compareTo(((Entry) this.arrayEntries.get(mid)).key);
            if (cmp < 0) {
                right = mid - 1;
            } else if (cmp > 0) {
                left = mid + 1;
            } else {
                return mid;
            }
        }
        return -(left + 1);
    }

    private void ensureArrayMutable() {
        if (this.arrayEntries.isEmpty() && !(this.arrayEntries instanceof ArrayList)) {
            this.arrayEntries = new ArrayList(this.maxArraySize);
        }
    }

    /** An entry of the array part; setValue replaces its value in place. */
    public final class Entry implements Map.Entry, Comparable {
        public final Comparable key;
        public Object value;

        public Entry(Comparable key, Object value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public Object getKey() {
            return this.key;
        }

        @Override
        public Object getValue() {
            return this.value;
        }

        @Override
        public Object setValue(Object newValue) {
                Object old = this.value;
            this.value = newValue;
            return old;
        }

        @Override
        public int compareTo(Object other) {
            return this.key.compareTo(((Entry) other).key);
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Map.Entry)) {
                return false;
            }
            Map.Entry other = (Map.Entry) o;
            return java.util.Objects.equals(this.key, other.getKey())
                    && java.util.Objects.equals(this.value, other.getValue());
        }

        @Override
        public int hashCode() {
            return (this.key == null ? 0 : this.key.hashCode()) ^ (this.value == null ? 0 : this.value.hashCode());
        }

        @Override
        public String toString() {
            return this.key + "=" + this.value;
        }
    }
}
