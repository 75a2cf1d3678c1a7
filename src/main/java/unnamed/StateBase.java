package unnamed;

import org.bouncycastle.math.ec.custom.sec.SecT233Field;

/**
 * Shared base of small value types whose subtypes are told apart by a kind number rather than by
 * a class of their own.
 */
public abstract class StateBase {
    /**
     * Which subtype this value is; fixed by the subclass constructor.
     */
    public final int kind;

    public StateBase(int kind) {
        this.kind = kind;
    }

    /**
     * The slot of a one-bit type mask among the nine types: 1 gives 0, 2 gives 1, up to 256,
     * which gives 8. Any other mask is a caller error, since it names no single type.
     */
    public static int bitIndex(int mask) {
        if (mask <= 0 || mask > 256 || Integer.bitCount(mask) != 1) {
            throw new IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=" + mask);
        }
        return Integer.numberOfTrailingZeros(mask);
    }

    /** z = x^2 in GF(2^233), elements as four 64-bit limbs, lowest first. */
    public static void square(long[] x, long[] z) {
        SecT233Field.square(x, z);
    }

    /** z = x * y in GF(2^233). */
    public static void multiply(long[] x, long[] y, long[] z) {
        SecT233Field.multiply(x, y, z);
    }

    /** z = x squared n times in GF(2^233). */
    public static void squareN(int n, long[] x, long[] z) {
        SecT233Field.squareN(x, n, z);
    }

    /** zz = xx + yy on unreduced eight-limb values (XOR). */
    public static void addWide(long[] xx, long[] yy, long[] zz) {
        SecT233Field.addExt(xx, yy, zz);
    }

    /** zz += x * y, unreduced in eight limbs; with zz zeroed it is the plain product. */
    public static void multiplyWide(long[] x, long[] y, long[] zz) {
        SecT233Field.multiplyAddToExt(x, y, zz);
    }

    /** z = xx reduced modulo the GF(2^233) polynomial x^233 + x^74 + 1. */
    public static void reduceWide(long[] xx, long[] z) {
        SecT233Field.reduce(xx, z);
    }
}
