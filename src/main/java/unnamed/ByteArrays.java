package unnamed;

/**
 * Small byte-array and argument helpers.
 */
public final class ByteArrays {
    private ByteArrays() {
    }

    /**
     * Writes value big-endian into four bytes of dest starting at offset.
     */
    public static void writeInt(int value, int offset, byte[] dest) {
        dest[offset] = (byte) (value >>> 24);
        dest[offset + 1] = (byte) (value >>> 16);
        dest[offset + 2] = (byte) (value >>> 8);
        dest[offset + 3] = (byte) value;
    }

    /**
     * Returns the argument, or throws NullPointerException with the given message when it is null.
     */
    public static <T> T requireNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
