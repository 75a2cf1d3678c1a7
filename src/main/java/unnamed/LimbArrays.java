package unnamed;

import java.math.BigInteger;

import org.bouncycastle.math.raw.Nat256;

/**
 * Tests and conversions for 256-bit values held as four 64-bit limbs, lowest limb first, as the
 * binary-field elements keep them.
 */
public final class LimbArrays {
    private LimbArrays() {
    }

    /** The four limbs of a non-negative value below 2^256. */
    public static long[] fromBigInteger(BigInteger x) {
        return Nat256.fromBigInteger64(x);
    }

    public static BigInteger toBigInteger(long[] x) {
        return Nat256.toBigInteger64(x);
    }

    public static boolean areEqual(long[] x, long[] y) {
        return Nat256.eq64(x, y);
    }

    public static boolean isOne(long[] x) {
        return Nat256.isOne64(x);
    }

    public static boolean isZero(long[] x) {
        return Nat256.isZero64(x);
    }
}
