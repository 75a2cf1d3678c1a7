package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * An insertion-ordered map for building a map once and then handing it out read-only. Entries
 * live in parallel key and value arrays in insertion order; a removed slot stays in place (its
 * presence is -1) until the arrays are compacted, so iterators work by slot index up to length.
 */
public final class OrderedMapBuilder extends AbstractMap implements Map {
    public Object[] keys;
    /**
     * The values by slot. values and valuesArray are the same array under both names.
     */
    public Object[] values;
    public Object[] valuesArray;
    /**
     * Per slot: 1 in use, -1 removed.
     */
    public int[] presence;
    /**
     * Slots used so far, removed ones included.
     */
    public int length;
    public int entryCount;
    public int modCount;
    public boolean isReadOnly;
    /**
     * Key to slot, for the slots in use.
     */
    public final HashMap<Object, Integer> index = new HashMap<>();

    public OrderedMapBuilder() {
        this(8);
    }

    public OrderedMapBuilder(int initialCapacity) {
        int capacity = Math.max(initialCapacity, 1);
        keys = new Object[capacity];
        values = new Object[capacity];
        valuesArray = values;
        presence = new int[capacity];
    }

    /**
     * Makes the map read-only; later changes throw UnsupportedOperationException.
     */
    public Map build() {
        checkIsMutable();
        isReadOnly = true;
        return this;
    }

    public void checkIsMutable() {
        if (isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * The slot of key, or -1.
     */
    public int findKey(Object key) {
        Integer slot = index.get(key);
        return slot == null ? -1 : slot;
    }

    @Override
    public int size() {
        return entryCount;
    }

    @Override
    public boolean isEmpty() {
        return entryCount == 0;
    }

    @Override
    public boolean containsKey(Object key) {
        return findKey(key) >= 0;
    }

    @Override
    public Object get(Object key) {
        int slot = findKey(key);
        return slot < 0 ? null : values[slot];
    }

    @Override
    public Object put(Object key, Object value) {
        checkIsMutable();
        int slot = findKey(key);
        if (slot >= 0) {
            Object old = values[slot];
            values[slot] = value;
            return old;
        }
        ensureCapacity();
        slot = length++;
        keys[slot] = key;
        values[slot] = value;
        presence[slot] = 1;
        index.put(key, slot);
        entryCount++;
        modCount++;
        return null;
    }

    @Override
    public Object remove(Object key) {
        checkIsMutable();
        int slot = findKey(key);
        if (slot < 0) {
            return null;
        }
        Object old = values[slot];
        removeKeyAt(slot);
        return old;
    }

    /**
     * Frees the slot; its place is kept until the next compaction.
     */
    public void removeKeyAt(int slot) {
        index.remove(keys[slot]);
        keys[slot] = null;
        values[slot] = null;
        presence[slot] = -1;
        entryCount--;
        modCount++;
    }

    @Override
    public void clear() {
        checkIsMutable();
        for (int i = 0; i < length; i++) {
            keys[i] = null;
            values[i] = null;
            presence[i] = 0;
        }
        index.clear();
        length = 0;
        entryCount = 0;
        modCount++;
    }

    public boolean containsEntry(Map.Entry entry) {
        int slot = findKey(entry.getKey());
        return slot >= 0 && Intrinsics.areEqual(values[slot], entry.getValue());
    }

    public boolean containsAllEntries(Collection entries) {
        for (Object o : entries) {
            if (!(o instanceof Map.Entry) || !containsEntry((Map.Entry) o)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Set entrySet() {
        return new MapBuilderCollectionView(this, 0);
    }

    @Override
    public Set keySet() {
        return new MapBuilderCollectionView(this, 1);
    }

    /**
     * Makes room for one more slot: compacts away removed slots when they are many, else grows.
     */
    void ensureCapacity() {
        if (length < keys.length) {
            return;
        }
        int capacity = entryCount * 2 >= keys.length ? keys.length * 2 : keys.length;
        Object[] newKeys = new Object[capacity];
        Object[] newValues = new Object[capacity];
        int[] newPresence = new int[capacity];
        int j = 0;
        for (int i = 0; i < length; i++) {
            if (presence[i] > 0) {
                newKeys[j] = keys[i];
                newValues[j] = values[i];
                newPresence[j] = 1;
                index.put(keys[i], j);
                j++;
            }
        }
        keys = newKeys;
        values = newValues;
        valuesArray = newValues;
        presence = newPresence;
        length = j;
        modCount++;
    }
}
