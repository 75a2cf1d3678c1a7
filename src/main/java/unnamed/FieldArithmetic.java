package unnamed;

import java.math.BigInteger;

import org.bouncycastle.math.ec.custom.djb.Curve25519Field;
import org.bouncycastle.math.raw.Nat256;

/** Arithmetic modulo the Curve25519 prime p = 2^255 - 19 on eight 32-bit limbs. */
public final class FieldArithmetic {
    public static final int[] primeLimbs =
            Nat256.fromBigInteger(BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19)));

    private FieldArithmetic() {
    }

    /** For a z in [p, 2p): brings it back below p. */
    public static void reduceOnce(int[] z) {
        Nat256.subFrom(primeLimbs, z);
    }

    public static void subtractInto(int[] x, int[] y, int[] z) {
        Curve25519Field.subtract(x, y, z);
    }

    public static void mulInto(int[] x, int[] y, int[] z) {
        Curve25519Field.multiply(x, y, z);
    }

    public static void squareInto(int[] x, int[] z) {
        Curve25519Field.square(x, z);
    }

    /** z = x^(2^n). */
    public static void squareTimes(int[] x, int[] z, int n) {
        Curve25519Field.squareN(x, n, z);
    }
}
