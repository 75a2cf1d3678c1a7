/*
 * Keeps entries in two arrays whose first size slots are live. Put either replaces a value in
 * place or appends a new entry, growing both arrays together. Remove shifts later entries down.
 * The entry and key views keep no copies: they read the arrays and size on every call, so changes
 * made through the map or through the iterators show up in them at once.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Small map kept as two parallel arrays in insertion order. Lookups are linear, which is cheaper
 * than hashing for the handful of entries these maps hold; entries are reached by index so
 * IndexedIterator can walk and remove them.
 */
public class ListBackingMap extends AbstractMap {
    /**
     * Slots past size are always null: new and grown arrays start empty, and removeAt and clear
     * null what they vacate.
     */
    public Object[] keys;
    public Object[] values;
    public int size;

    public ListBackingMap(int capacity) {
        // A negative capacity is clamped to zero, giving empty arrays that the first put grows to
        // four slots.
        this.keys = new Object[Math.max(capacity, 0)];
        this.values = new Object[Math.max(capacity, 0)];
    }

    public ListBackingMap() {
        this(0);
    }

    public int indexOfKey(Object key) {
        // Scans only the live prefix and compares with Objects.equals, so a null key is found like
        // any other.
        for (int i = 0; i < this.size; i++) {
            if (Objects.equals(this.keys[i], key)) {
                return i;
            }
        }
        // -1 means absent; containsKey, get, put and remove all test for it.
        return -1;
    }

    public Object keyAt(int index) {
        // Bounds are checked against size rather than array length, so spare capacity slots count
        // as out of range.
        checkIndex(index);
        return this.keys[index];
    }

    public Object valueAt(int index) {
        checkIndex(index);
        return this.values[index];
    }

    public Object setValueAt(int index, Object value) {
        checkIndex(index);
        Object old = this.values[index];
        this.values[index] = value;
        return old;
    }

    /** Removes the entry at index, shifting the later entries down by one. */
    public Object removeAt(int index) {
        checkIndex(index);
        Object old = this.values[index];
        // Counts the entries after index. With size 5 and index 1, three entries move down one
        // slot. Removing the last entry gives 0, so nothing is copied.
        int tail = this.size - index - 1;
        if (tail > 0) {
            System.arraycopy(this.keys, index + 1, this.keys, index, tail);
            System.arraycopy(this.values, index + 1, this.values, index, tail);
        }
        this.size--;
        // Nulls the freed last slot, so the arrays drop their references to the removed key and
        // value.
        this.keys[this.size] = null;
        this.values[this.size] = null;
        return old;
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= this.size) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    @Override
    public Object get(Object key) {
        int index = indexOfKey(key);
        // A null result can mean either an absent key or a key mapped to null; containsKey tells
        // the two apart.
        return index >= 0 ? this.values[index] : null;
    }

    @Override
    public Object put(Object key, Object value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            // An existing key keeps its position and only its value changes, so insertion order is
            // kept.
            return setValueAt(index, value);
        }
        if (this.size == this.keys.length) {
            // Grows to 4 slots while fewer than 4 entries are held, then by half: 4, 6, 9, 13.
            int capacity = this.size < 4 ? 4 : this.size + (this.size >> 1);
            this.keys = Arrays.copyOf(this.keys, capacity);
            this.values = Arrays.copyOf(this.values, capacity);
        }
        this.keys[this.size] = key;
        this.values[this.size] = value;
        this.size++;
        return null;
    }

    @Override
    public Object remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    @Override
    public void clear() {
        // Only the used prefix is nulled; the arrays keep their capacity for later puts.
        Arrays.fill(this.keys, 0, this.size, null);
        Arrays.fill(this.values, 0, this.size, null);
        this.size = 0;
    }

    @Override
    public Set entrySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                return new Iterator() {
                    int position;
                    boolean canRemove;

                    @Override
                    public boolean hasNext() {
                        // Reads the live size, so entries added during iteration are reached, and
                        // removals shorten the walk.
                        return this.position < ListBackingMap.this.size;
                    }

                    @Override
                    public Object next() {
                        if (!hasNext()) {
                            throw new java.util.NoSuchElementException();
                        }
                        int index = this.position++;
                        this.canRemove = true;
                        return new SimpleEntry(ListBackingMap.this.keys[index], ListBackingMap.this.values[index]) {
                            @Override
                            public Object setValue(Object value) {
                                // super.setValue updates the entry object's own copy. setValueAt
                                // writes the slot the entry was read from and returns the map's
                                // old value.
                                super.setValue(value);
                                return ListBackingMap.this.setValueAt(index, value);
                            }
                        };
                    }

                    @Override
                    public void remove() {
                        // Removal is allowed once for each next, as the Iterator contract
                        // requires.
                        if (!this.canRemove) {
                            throw new IllegalStateException();
                        }
                        this.canRemove = false;
                        // Stepping back one makes the next call read the entry that removeAt
                        // shifted into the freed slot. After reading index 2, position goes back
                        // to 2, which now holds what was at 3.
                        ListBackingMap.this.removeAt(--this.position);
                    }
                };
            }

            @Override
            public int size() {
                return ListBackingMap.this.size;
            }
        };
    }

    @Override
    public Set keySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                return new IndexedIterator(ListBackingMap.this, 0);
            }

            @Override
            public int size() {
                return ListBackingMap.this.size;
            }
        };
    }
}
