package unnamed;

import java.math.BigInteger;

/**
 * Whole-array helpers for field elements kept as little-endian 64-bit limbs (limb 0 holds the
 * lowest bits).
 */
public final class LongArrayUtils {
    private LongArrayUtils() {
    }

    public static boolean isZero(long[] x) {
        for (long limb : x) {
            if (limb != 0L) {
                return false;
            }
        }
        return true;
    }

    public static boolean isOne(long[] x) {
        if (x[0] != 1L) {
            return false;
        }
        for (int i = 1; i < x.length; i++) {
            if (x[i] != 0L) {
                return false;
            }
        }
        return true;
    }

    public static boolean equal(long[] x, long[] y) {
        for (int i = x.length - 1; i >= 0; i--) {
            if (x[i] != y[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean arrayEquals(long[] x, long[] y) {
        return equal(x, y);
    }

    public static void copy(long[] x, long[] z) {
        System.arraycopy(x, 0, z, 0, x.length);
    }

    /** Starts a running sum at x: z takes x's limbs. */
    public static void square(long[] x, long[] z) {
        copy(x, z);
    }

    /** The limbs read as one unsigned number, highest limb first in the big-endian bytes. */
    public static BigInteger toBigInteger(long[] x) {
        byte[] bs = new byte[x.length * 8];
        for (int i = 0; i < x.length; i++) {
            long limb = x[i];
            int off = (x.length - 1 - i) * 8;
            for (int j = 0; j < 8; j++) {
                bs[off + 7 - j] = (byte) (limb >>> (8 * j));
            }
        }
        return new BigInteger(1, bs);
    }

    /** Read failures of encoded objects leave the parser as unchecked parsing errors. */
    public static HexException wrapException(String message, Throwable cause) {
        return new HexException(message, cause, 0);
    }
}
