package unnamed;

import java.math.BigInteger;

import org.bouncycastle.math.raw.Nat256;

/** Unsigned 256-bit integers held as eight little-endian 32-bit limbs. */
public final class UInt256Arithmetic {
    private UInt256Arithmetic() {
    }

    public static BigInteger toBigInteger(int[] x) {
        return Nat256.toBigInteger(x);
    }

    public static int[] fromBigInteger(BigInteger x) {
        return Nat256.fromBigInteger(x);
    }

    public static boolean isGreaterOrEqual(int[] x, int[] y) {
        return Nat256.gte(x, y);
    }

    /** z = z - x; returns the borrow. */
    public static int subtractFrom(int[] x, int[] z) {
        return Nat256.subFrom(x, z);
    }

    public static boolean isZeroElement(int[] x) {
        return Nat256.isZero(x);
    }

    public static boolean isOneElement(int[] x) {
        return Nat256.isOne(x);
    }

    public static int getLowBit(int[] x) {
        return x[0] & 1;
    }

    /** z = x + y; returns the carry out of the top limb. */
    public static int addElements(int[] x, int[] y, int[] z) {
        return Nat256.add(x, y, z);
    }

    public static boolean equalElements(int[] x, int[] y) {
        return Nat256.eq(x, y);
    }

    /** z = the low 256 bits of x * y. */
    public static void multiplyElements(int[] x, int[] y, int[] z) {
        int[] zz = Nat256.createExt();
        Nat256.mul(x, y, zz);
        System.arraycopy(zz, 0, z, 0, 8);
    }
}
