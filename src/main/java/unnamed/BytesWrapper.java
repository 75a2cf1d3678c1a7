/*
 * Keeps its own copy of the given bytes, and the inherited flag starts false.
 */
package unnamed;

public final class BytesWrapper extends BooleanFlagHolder {
    public final byte[] bytes;

    public BytesWrapper(byte[] bytes) {
        super(false);
        this.bytes = org.bouncycastle.util.Arrays.clone(bytes);
    }
}
