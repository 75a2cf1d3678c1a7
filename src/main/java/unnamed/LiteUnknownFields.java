package unnamed;

import java.util.Arrays;

/**
 * The unknown fields of a lite message: parallel arrays of tags and values (a Long for varint
 * and fixed64, an Integer for fixed32, a ByteString for length-delimited), in the order read.
 * The shared DEFAULT_INSTANCE is empty and immutable.
 */
public final class LiteUnknownFields {
    public static final LiteUnknownFields DEFAULT_INSTANCE = new LiteUnknownFields(0, new int[0], new Object[0], false);

    public int count;
    public int[] tags;
    public Object[] objects;
    /** Bytes the fields take on the wire; -1 until computed, and reset by each change. */
    public int memoizedSize = -1;
    public boolean mutable;

    private LiteUnknownFields(int count, int[] tags, Object[] objects, boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.objects = objects;
        this.mutable = mutable;
    }

    /** A new empty, mutable set. */
    public static LiteUnknownFields create() {
        return new LiteUnknownFields(0, new int[8], new Object[8], true);
    }

    /** A new mutable set holding first's fields followed by second's. */
    public static LiteUnknownFields mutableCopyOf(LiteUnknownFields first, LiteUnknownFields second) {
        int count = first.count + second.count;
        int[] tags = Arrays.copyOf(first.tags, Math.max(count, 8));
        System.arraycopy(second.tags, 0, tags, first.count, second.count);
        Object[] objects = Arrays.copyOf(first.objects, Math.max(count, 8));
        System.arraycopy(second.objects, 0, objects, first.count, second.count);
        return new LiteUnknownFields(count, tags, objects, true);
    }

    /** Appends one field; only a mutable set can take it. */
    public void storeField(int tag, Object value) {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
        if (this.count == this.tags.length) {
            int capacity = Math.max(8, this.count * 2);
            this.tags = Arrays.copyOf(this.tags, capacity);
            this.objects = Arrays.copyOf(this.objects, capacity);
        }
        this.tags[this.count] = tag;
        this.objects[this.count] = value;
        this.count++;
        this.memoizedSize = -1;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LiteUnknownFields)) {
            return false;
        }
        LiteUnknownFields that = (LiteUnknownFields) other;
        return this.count == that.count
                && Arrays.equals(this.tags, 0, this.count, that.tags, 0, that.count)
                && Arrays.equals(this.objects, 0, this.count, that.objects, 0, that.count);
    }

    @Override
    public int hashCode() {
        int hash = 17;
        for (int i = 0; i < this.count; i++) {
            hash = hash * 31 + this.tags[i];
            hash = hash * 31 + this.objects[i].hashCode();
        }
        return hash * 31 + this.count;
    }
}
