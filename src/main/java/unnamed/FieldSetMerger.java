/*
 * A message builder that keeps an ExtensionFieldSet, starting from the shared EMPTY set, and
 * merges another message's extensions into it. mergeFrom clones the set before the first change.
 * It then merges every entry of the source's backing map, first the array part and then the
 * overflow part.
 */
package unnamed;

import java.util.Map;

public abstract class FieldSetMerger extends BaseMessageBuilder implements BuilderContract {
    public boolean mutable;
    public ExtensionFieldSet fields = ExtensionFieldSet.EMPTY;

    public final void mergeFrom(ExtendableMessage other) {
        // copy on first write so a shared field set is never modified
        if (!this.mutable) {
            this.fields = this.fields.clone();
            this.mutable = true;
        }
        ExtensionFieldSet target = this.fields;
        ExtensionFieldSet source = other.extensions;
        target.getClass();
        // The source map keeps its entries in two parts, an array part and an overflow part, so
        // both loops are needed to reach every entry.
        for (int i = 0; i < source.entries.arrayEntries.size(); i++) {
            target.mergeEntry((Map.Entry) source.entries.arrayEntries.get(i));
        }
        SortedMapBacking sortedMapBacking = source.entries;
        for (Map.Entry entry : (Iterable<Map.Entry>) sortedMapBacking.overflowEntries()) {
            target.mergeEntry(entry);
        }
    }

    @Override
    public final boolean hasExtension(int fieldNumber) {
        return this.fields.hasField(fieldNumber);
    }
}
