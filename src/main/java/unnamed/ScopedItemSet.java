/*
 * Holder with final fields that pairs a set of items with its scope and a source event record.
 */
package unnamed;

import java.util.Set;

public final class ScopedItemSet implements y16 {
    public final Set items;
    public final ItemSetScope scope;
    public final EventRecord source;

    public ScopedItemSet(Set items, EventRecord source, ItemSetScope scope) {
        this.items = items;
        this.source = source;
        this.scope = scope;
    }
}
