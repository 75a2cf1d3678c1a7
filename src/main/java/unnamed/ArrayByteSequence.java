package unnamed;

/**
 * A byte sequence backed by a whole array. The array is owned by the sequence: callers hand it
 * over and do not change it afterwards.
 */
public class ArrayByteSequence extends ByteSequence {
    public final byte[] bytes;

    public ArrayByteSequence(byte[] bytes) {
        this.bytes = bytes;
    }

    /** Index in bytes where the sequence starts; always 0, since the whole array is used. */
    public int getOffset() {
        return 0;
    }

    @Override
    public int size() {
        return this.bytes.length;
    }

    @Override
    public byte[] toBytes() {
        return this.bytes.clone();
    }
}
