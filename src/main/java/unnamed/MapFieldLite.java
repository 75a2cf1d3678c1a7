package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map field of a message. {@link #e} tells whether it may still be changed; a frozen map is
 * copied by {@link #d()} before a merge writes into it.
 */
public final class MapFieldLite extends LinkedHashMap {
    public boolean e = true;

    public MapFieldLite() {
    }

    public MapFieldLite(Map source) {
        super(source);
    }

    /** Throws when the map has been frozen. */
    public void c() {
        if (!e) {
            throw new UnsupportedOperationException();
        }
    }

    /** Returns a changeable copy, or a new empty map when this one is empty. */
    public MapFieldLite d() {
        return isEmpty() ? new MapFieldLite() : new MapFieldLite(this);
    }

    /** Freezes the map. */
    public void f() {
        e = false;
    }

    @Override
    public Object put(Object key, Object value) {
        c();
        return super.put(key, value);
    }

    @Override
    public void putAll(Map m) {
        c();
        super.putAll(m);
    }

    @Override
    public Object remove(Object key) {
        c();
        return super.remove(key);
    }

    @Override
    public void clear() {
        c();
        super.clear();
    }
}
