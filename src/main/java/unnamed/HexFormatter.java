package unnamed;

import java.lang.reflect.Array;

/**
 * Array helpers: big-endian packing of 32-bit words, as field elements are written out, and
 * joining two arrays into one.
 */
public class HexFormatter {

    /** Writes value as four big-endian bytes at offset, e.g. 0x01020304 becomes 01 02 03 04. */
    public static void putIntBigEndian(int value, int offset, byte[] out) {
        out[offset] = (byte) (value >>> 24);
        out[offset + 1] = (byte) (value >>> 16);
        out[offset + 2] = (byte) (value >>> 8);
        out[offset + 3] = (byte) value;
    }

    /**
     * The elements of first followed by those of second. The result's element type is the one
     * both arrays share, so elements of either part can be stored in it.
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] concat(T[] first, T[] second) {
        Class<?> type = first.getClass().getComponentType();
        Class<?> other = second.getClass().getComponentType();
        while (type != null && !type.isAssignableFrom(other)) {
            type = type.getSuperclass();
        }
        T[] result = (T[]) Array.newInstance(type != null ? type : Object.class, first.length + second.length);
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * Mixes the bits of a hash code so that codes differing only in their high bits still land
     * in different slots of a small power-of-two hash table.
     */
    public static int spreadHash(int hashCode) {
        return 0x1b873593 * Integer.rotateLeft(hashCode * 0xcc9e2d51, 15);
    }
}
