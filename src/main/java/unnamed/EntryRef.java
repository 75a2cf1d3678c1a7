/*
 * Nothing is copied at construction, so the entry follows later writes to its slot.
 */
package unnamed;

import java.util.Map;

/**
 * A live entry of a OrderedMapBuilder: reads and writes go to the map's slot.
 */
public final class EntryRef implements Map.Entry {
    public final OrderedMapBuilder map;
    public final int slot;

    public EntryRef(OrderedMapBuilder map, int slot) {
        this.map = map;
        this.slot = slot;
    }

    @Override
    public Object getKey() {
        return map.keys[slot];
    }

    @Override
    public Object getValue() {
        return map.values[slot];
    }

    @Override
    public Object setValue(Object value) {
        // The check comes before the write, so a map that refuses mutation keeps its old value.
        map.checkIsMutable();
        Object old = map.values[slot];
        map.values[slot] = value;
        return old;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Map.Entry
                && Intrinsics.areEqual(((Map.Entry) other).getKey(), getKey())
                && Intrinsics.areEqual(((Map.Entry) other).getValue(), getValue());
    }

    @Override
    public int hashCode() {
        Object key = getKey();
        Object value = getValue();
        // The Map.Entry hash formula, so equal entries of other maps hash alike: key 1 with value
        // 3 gives 1 ^ 3 = 2.
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
