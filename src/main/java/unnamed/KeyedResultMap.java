/*
 * Stores ExtensionEntry objects in a map under an IdentityKey built from each entry's containing
 * type and descriptor number. The int constructor gives an instance backed by the immutable
 * Collections.EMPTY_MAP, on which addResult throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class KeyedResultMap {
    public static final int DEFAULT_VALUE;

    public final Map cache;

    static {
        DEFAULT_VALUE = 0;
        new KeyedResultMap(0);
    }

    public KeyedResultMap() {
        this.cache = new HashMap();
    }

    public final void addResult(ExtensionEntry entry) {
        this.cache.put(new IdentityKey(entry.containingType, entry.descriptor.number), entry);
    }

    public KeyedResultMap(int unused) {
        this.cache = Collections.EMPTY_MAP;
    }
}
