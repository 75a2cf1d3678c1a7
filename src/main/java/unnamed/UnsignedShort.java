/*
 * Wraps a short and reads its 16 bits as an unsigned value, 0 to 65535, for ordering and text;
 * equality and hash use the raw bits.
 */
package unnamed;

public final class UnsignedShort implements Comparable {
    public final short value;

    public UnsignedShort(short s) {
        this.value = s;
    }

    @Override
    public final int compareTo(Object other) {
        short otherValue = ((UnsignedShort) other).value;
        int otherUnsigned = otherValue & 65535;
        // Masking with 65535 makes (short) -1 compare as 65535, above 1.
        return zf2.n(this.value & 65535, otherUnsigned);
    }

    @Override
    public final boolean equals(Object other) {
        if ((other instanceof UnsignedShort) && this.value == ((UnsignedShort) other).value) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Short.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value & 65535);
    }
}
