/*
 * Holds a LinkedMapHolder together with a list of entries; both references are fixed at
 * construction.
 */
package unnamed;

import java.util.ArrayList;

public final class KeyedValues {

    public final LinkedMapHolder holder;
    public final ArrayList entries;

    public KeyedValues(LinkedMapHolder linkedMapHolder, ArrayList list) {
        this.holder = linkedMapHolder;
        this.entries = list;
    }
}
