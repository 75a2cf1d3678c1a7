/*
 * Holds a byte array by reference, rejecting a null array before storing it.
 */
package unnamed;

public final class ByteArrayWrapper extends ByteArrayBase {
    public final byte[] value;

    public ByteArrayWrapper(byte[] value) {
        super();
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }
}
