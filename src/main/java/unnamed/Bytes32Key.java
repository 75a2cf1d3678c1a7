/*
 * Keeps its own 32-byte copy of buf, passing true to the superclass; any other length throws
 * IllegalArgumentException.
 */
package unnamed;

public final class Bytes32Key extends BooleanFlagHolder {

    public final byte[] bytes;

    public Bytes32Key(byte[] buf) {
        super(true);
        this.bytes = new byte[32];

        if (buf.length != 32) {
            throw new IllegalArgumentException("'buf' must have length " + 32);
        }

        System.arraycopy(buf, 0, this.bytes, 0, 32);
    }

}
