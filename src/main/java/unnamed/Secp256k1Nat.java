package unnamed;

import java.math.BigInteger;

import org.bouncycastle.math.raw.Nat256;

/**
 * Arithmetic on 256-bit numbers held as eight 32-bit words, least significant first, as the
 * secp256k1 field elements keep them.
 */
public final class Secp256k1Nat {
    private Secp256k1Nat() {
    }

    public static boolean isOne(int[] x) {
        return Nat256.isOne(x);
    }

    public static boolean isZero(int[] x) {
        return Nat256.isZero(x);
    }

    public static boolean equal(int[] x, int[] y) {
        return Nat256.eq(x, y);
    }

    /** The lowest bit, 0 or 1. */
    public static int lowBit(int[] x) {
        return x[0] & 1;
    }

    public static BigInteger toBigInteger(int[] x) {
        return Nat256.toBigInteger(x);
    }

    /** z = x + y; returns the carry out of the top word. */
    public static int add(int[] x, int[] y, int[] z) {
        return Nat256.add(x, y, z);
    }

    public static boolean greaterOrEqual(int[] x, int[] y) {
        return Nat256.gte(x, y);
    }

    public static void zero(int[] z) {
        Nat256.zero(z);
    }

    /** z = x - y; returns -1 when it borrowed, else 0. */
    public static int subtract(int[] x, int[] y, int[] z) {
        return Nat256.sub(x, y, z);
    }
}
