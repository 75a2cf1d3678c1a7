package unnamed;

/**
 * An immutable run of bytes, such as a serialized message or its unknown fields. Sequences are
 * never changed once made, so they can be shared between messages without copying.
 */
public abstract class ByteSequence {
    public static final ByteSequence EMPTY = new ArrayByteSequence(new byte[0]);

    public abstract int size();
}
