package unnamed;

/**
 * Sizes of DER length fields.
 */
public final class LengthUtils {
    private LengthUtils() {
    }

    /**
     * Bytes of the length field for contents of that length: one below 128, else a count byte
     * and the length's significant bytes (200 gives 2, 70000 gives 4).
     */
    public static int lengthSize(int length) {
        if (length < 128) {
            return 1;
        }
        int size = 1;
        for (int value = length; value != 0; value >>>= 8) {
            size++;
        }
        return size;
    }
}
