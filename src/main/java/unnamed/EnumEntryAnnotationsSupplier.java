package unnamed;

import java.util.ArrayList;

/**
 * Computes, on first use, the annotations of one enum entry of a class read from Kotlin metadata
 * (kind 6, the only kind built).
 */
public final class EnumEntryAnnotationsSupplier implements ResultSupplier {
    public final int kind;
    public final DeserializedClassDescriptor owner;
    public final MetadataEnumEntry entry;

    public EnumEntryAnnotationsSupplier(int kind, DeserializedClassDescriptor owner, MetadataEnumEntry entry) {
        this.kind = kind;
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public Object invoke() {
        if (this.kind != 6) {
            throw new IllegalStateException("Unknown computation kind " + this.kind);
        }
        // A copy, so the descriptors never share the metadata's own list.
        return this.entry.annotations == null ? new ArrayList() : new ArrayList(this.entry.annotations);
    }
}
