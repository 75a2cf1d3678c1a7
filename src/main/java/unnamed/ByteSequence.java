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

    public static ByteSequence copyFrom(byte[] bytes) {
        return bytes.length == 0 ? EMPTY : new ArrayByteSequence(bytes.clone());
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
