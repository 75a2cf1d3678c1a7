package unnamed;

/**
 * An immutable run of bytes, such as a serialized message or its unknown fields. Sequences are
 * never changed once made, so they can be shared between messages without copying.
 */
public abstract class ByteSequence {
    public static final ByteSequence EMPTY = new ArrayByteSequence(new byte[0]);

    public abstract int size();

    /** A copy of the bytes, so callers cannot change the shared sequence. */
    public abstract byte[] toBytes();

    public byte[] toByteArray() {
        return toBytes();
    }

    /** One sequence holding the given chunks (ByteSequences) back to back. */
    public static ByteSequence fromChunks(java.util.Iterator chunks, int count) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int i = 0; i < count && chunks.hasNext(); i++) {
            byte[] chunk = ((ByteSequence) chunks.next()).toBytes();
            out.write(chunk, 0, chunk.length);
        }
        return out.size() == 0 ? EMPTY : new ArrayByteSequence(out.toByteArray());
    }

    public static ByteSequence copyFrom(byte[] bytes) {
        return bytes.length == 0 ? EMPTY : new ArrayByteSequence(bytes.clone());
    }

    /** This sequence followed by other; either one is returned as is when the other is empty. */
    public ByteSequence concat(ByteSequence other) {
        if (other.size() == 0) {
            return this;
        }
        if (size() == 0) {
            return other;
        }
        byte[] first = toBytes();
        byte[] second = other.toBytes();
        byte[] joined = java.util.Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        return new ArrayByteSequence(joined);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteSequence && java.util.Arrays.equals(toBytes(), ((ByteSequence) other).toBytes());
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(toBytes());
    }
}
