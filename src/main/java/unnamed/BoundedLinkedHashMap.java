/*
 * A LinkedHashMap in insertion order that, in mode 1, caps its size at 40 entries.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BoundedLinkedHashMap extends LinkedHashMap {
    public final int mode;

    public BoundedLinkedHashMap(int mode) {
        super();
        this.mode = mode;
    }

    /**
     * In mode 1, an insertion that grows the map past 40 drops the first-inserted entry; other
     * modes use LinkedHashMap's default, which never removes.
     */
    @Override
    public boolean removeEldestEntry(Map.Entry eldest) {
        switch (this.mode) {
            case 1:
                return size() > 40;
            default:
                return super.removeEldestEntry(eldest);
        }
    }
}
