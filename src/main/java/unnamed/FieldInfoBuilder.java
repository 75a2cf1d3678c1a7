/*
 * Collects requirement entries from merged tables and snapshots them into an unmodifiable
 * FieldInfoProto.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of FieldInfoProto (kind 2): merged tables' requirements are appended in merge order.
 */
public final class FieldInfoBuilder {
    public final int kind;
    public List entries = Collections.EMPTY_LIST;

    public FieldInfoBuilder(int kind) {
        this.kind = kind;
    }

    public FieldInfoBuilder mergeFrom(FieldInfoProto other) {
        // Merging an empty table keeps the current list. Otherwise a fresh list is built, so no
        // list held by another table or snapshot is appended to.
        if (!other.entries.isEmpty()) {
            List merged = new ArrayList(this.entries);
            merged.addAll(other.entries);
            this.entries = merged;
        }
        return this;
    }

    public FieldInfoProto buildPartial() {
        return new FieldInfoProto(Collections.unmodifiableList(new ArrayList(this.entries)));
    }
}
