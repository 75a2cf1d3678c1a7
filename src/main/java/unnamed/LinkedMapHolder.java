/*
 * Holds one LinkedHashMap reference, fixed at construction.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LinkedMapHolder {

    /** Mutable linked hash map.*/
    public final LinkedHashMap map;

    public LinkedMapHolder(final LinkedHashMap m) {
        map = m;
    }
}
