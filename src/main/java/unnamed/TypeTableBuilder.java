/*
 * Gathers a type table from one or more TypeTableProto messages and builds an unmodifiable copy;
 * mergeFrom appends the other table's types and takes its firstNonNullable only when its bit 1 is
 * set, and buildPartial carries that field only when the bit is set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of TypeTableProto: merged tables' types are appended, and a firstNonNullable that is
 * present replaces the one here.
 */
public final class TypeTableBuilder {
    public List typeList = Collections.EMPTY_LIST;
    public int firstNonNullable = -1;
    public int bitField;

    public TypeTableBuilder mergeFrom(TypeTableProto other) {
        if (!other.typeList.isEmpty()) {
            // A new list is needed because typeList may be the immutable empty list or a parsed
            // message's unmodifiable list, and adding to either would throw.
            List merged = new ArrayList(this.typeList);
            merged.addAll(other.typeList);
            this.typeList = merged;
        }
        if ((other.bitField & 1) == 1) {
            this.bitField |= 1;
            this.firstNonNullable = other.firstNonNullable;
        }
        return this;
    }

    public TypeTableProto buildPartial() {
        List types = Collections.unmodifiableList(new ArrayList(this.typeList));
        return (this.bitField & 1) == 1 ? new TypeTableProto(types, this.firstNonNullable) : new TypeTableProto(types);
    }
}
