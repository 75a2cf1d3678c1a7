package unnamed;

import java.util.Map;

/**
 * The extension fields of one message, by field number. Each value is the field's raw wire
 * form (tag and value, repeated as often as it was met), since no extension type is registered
 * to decode it; merging appends raw forms, which the wire format reads as a field merge.
 */
public final class ExtensionFieldSet implements Cloneable {
    /** The shared empty set; it is immutable, so builders clone it before their first write. */
    public static final ExtensionFieldSet EMPTY = new ExtensionFieldSet();

    static {
        EMPTY.makeImmutable();
    }

    public final SortedMapBacking entries = new SortedMapBacking(16);
    public boolean immutable;

    public void makeImmutable() {
        this.immutable = true;
    }

    /** A mutable copy; the raw forms themselves are immutable and shared. */
    @Override
    public ExtensionFieldSet clone() {
        ExtensionFieldSet copy = new ExtensionFieldSet();
        for (Object entry : this.entries.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            copy.entries.putEntry((Comparable) e.getKey(), e.getValue());
        }
        return copy;
    }

    /** Adds one occurrence of the field, its tag included, after any met before. */
    public void add(int fieldNumber, ByteSequence rawField) {
        if (this.immutable) {
            throw new UnsupportedOperationException("extension fields are immutable");
        }
        ByteSequence existing = (ByteSequence) this.entries.get(fieldNumber);
        this.entries.putEntry(fieldNumber, existing == null ? rawField : existing.concat(rawField));
    }

    /** Merges one entry of another set (field number to raw form) into this one. */
    public void mergeEntry(Map.Entry entry) {
        add((Integer) entry.getKey(), (ByteSequence) entry.getValue());
    }

    public boolean hasField(int fieldNumber) {
        return this.entries.containsKey(fieldNumber);
    }

    /** Raw extension fields carry no required-field information, so they never block a build. */
    public boolean isInitialized() {
        return true;
    }

    public int getSerializedSize() {
        int size = 0;
        for (Object value : this.entries.values()) {
            size += ((ByteSequence) value).size();
        }
        return size;
    }
}
