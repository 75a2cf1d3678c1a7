package unnamed;

import java.math.BigInteger;

/**
 * Element of GF(2^193) held as four 64-bit limbs, least significant first; only the low 193 bits
 * are meaningful.
 */
public final class ImmutableGf2m193Element extends FieldElement {

    public final long[] limbs;

    public ImmutableGf2m193Element(BigInteger x) {
        super(8);
        // Accepts only 0 <= x < 2^193; null, negative or wider values are rejected.
        if (x == null || x.signum() < 0 || x.bitLength() > 193) {
            throw new IllegalArgumentException("x value invalid for SecT193FieldElement");
        }
        this.limbs = Gf2mArithmetic.fromBigInteger(193, x);
    }

    /**
     * Zero has no inverse and throws IllegalStateException.
     */
    @Override
    public final AccountKeyLookup invert() {
        long[] z = new long[4];
        long[] x = this.limbs;
        if (LongArrayUtils.isZero(x)) {
            throw new IllegalStateException();
        }

        // Itoh & Tsujii inversion
        long[] t0 = new long[4];
        long[] t1 = new long[4];
        long[] t2 = new long[8];

        // The chain raises x to 2^193 - 2, which is x^-1. The exponent of t0 goes 2, 6, 14, 126.
        // Each squareN(k) then multiply turns 2(2^k - 1) into 2(2^2k - 1), ending at 2(2^192 - 1).
        Gf2mArithmetic.squareExt(x, t2);
        Gf2mArithmetic.reduce(t2, t0);
        Gf2mArithmetic.squareN(1, t0, t1);
        Gf2mArithmetic.multiply(t0, t1, t0);
        Gf2mArithmetic.squareN(1, t1, t1);
        Gf2mArithmetic.multiply(t0, t1, t0);
        Gf2mArithmetic.squareN(3, t0, t1);
        Gf2mArithmetic.multiply(t0, t1, t0);
        Gf2mArithmetic.squareN(6, t0, t1);
        Gf2mArithmetic.multiply(t0, t1, t0);
        Gf2mArithmetic.squareN(12, t0, t1);
        Gf2mArithmetic.multiply(t0, t1, t0);
        Gf2mArithmetic.squareN(24, t0, t1);
        Gf2mArithmetic.multiply(t0, t1, t0);
        Gf2mArithmetic.squareN(48, t0, t1);
        Gf2mArithmetic.multiply(t0, t1, t0);
        Gf2mArithmetic.squareN(96, t0, t1);
        Gf2mArithmetic.multiply(t0, t1, z);

        return new ImmutableGf2m193Element(z);
    }

    @Override
    public final boolean isOne() {
        return LongArrayUtils.isOne(this.limbs);
    }

    @Override
    public final boolean isZero() {
        return LongArrayUtils.isZero(this.limbs);
    }

    /**
     * Operands of any other FieldElement subtype fail with ClassCastException.
     */
    @Override
    public final AccountKeyLookup multiply(AccountKeyLookup b) {
        long[] z = new long[4];
        long[] other = ((ImmutableGf2m193Element)b).limbs;
        Gf2mArithmetic.multiply(this.limbs, other, z);
        return new ImmutableGf2m193Element(z);
    }

    @Override
    public final AccountKeyLookup multiplyAdd(AccountKeyLookup b, AccountKeyLookup x, AccountKeyLookup y) {
        return multiplyAddRaw(b, x, y);
    }

    /**
     * Returns this*b + aY*bY. Both products stay unreduced and are summed before a single
     * reduction, which gives the same result because reduction is linear.
     */
    @Override
    public final AccountKeyLookup multiplyAddRaw(AccountKeyLookup b, AccountKeyLookup aY, AccountKeyLookup bY) {
        long[] bLimbs = ((ImmutableGf2m193Element)b).limbs;
        long[] aYLimbs = ((ImmutableGf2m193Element)aY).limbs;
        long[] bYLimbs = ((ImmutableGf2m193Element)bY).limbs;

        long[] t1 = new long[8];
        long[] acc = new long[8];

        Gf2mArithmetic.multiplyExt(this.limbs, bLimbs, acc);
        Gf2mArithmetic.addExt(t1, acc, t1);
        long[] acc2 = new long[8];
        Gf2mArithmetic.multiplyExt(aYLimbs, bYLimbs, acc2);
        Gf2mArithmetic.addExt(t1, acc2, t1);

        long[] z = new long[4];
        Gf2mArithmetic.reduce(t1, z);
        return new ImmutableGf2m193Element(z);
    }

    /**
     * In characteristic 2 every element is its own negative.
     */
    @Override
    public final AccountKeyLookup negate() {
        return this;
    }

    /**
     * Squaring is a bijection here, so the root is unique. unshuffle splits each limb into even-
     * and odd-indexed bits, and the shifted terms fold the odd half back into the field.
     */
    @Override
    public final AccountKeyLookup sqrt() {
        long[] y = this.limbs;
        long u0 = Gf2mArithmetic.unshuffle(y[0]);
        long u1 = Gf2mArithmetic.unshuffle(y[1]);
        long c0 = (u0 >>> 32) | (u1 & 0xFFFFFFFF00000000L);
        long u2 = Gf2mArithmetic.unshuffle(y[2]);
        long e1 = (u2 & 0xFFFFFFFFL) ^ (y[3] << 32);
        long c1 = u2 >>> 32;

        long[] x = {
            ((u0 & 0xFFFFFFFFL) | (u1 << 32)) ^ (c0 << 8),
            e1 ^ (c1 << 8) ^ (c0 >>> 56) ^ (c0 << 33),
            (c0 >>> 31) ^ (c1 << 33),
            (u2 >>> 63)
        };
        return new ImmutableGf2m193Element(x);
    }

    /**
     * Addition is XOR with no carry, so no reduction is needed.
     */
    @Override
    public final AccountKeyLookup add(AccountKeyLookup b) {
        long[] other = ((ImmutableGf2m193Element)b).limbs;
        long[] z = {
            this.limbs[0] ^ other[0],
            this.limbs[1] ^ other[1],
            this.limbs[2] ^ other[2],
            this.limbs[3] ^ other[3]
        };
        return new ImmutableGf2m193Element(z);
    }

    @Override
    public final AccountKeyLookup square() {
        long[] z = new long[4];
        long[] t0 = new long[8];

        Gf2mArithmetic.squareExt(this.limbs, t0);
        Gf2mArithmetic.reduce(t0, z);
        return new ImmutableGf2m193Element(z);
    }

    /**
     * Adding one flips bit 0 only.
     */
    @Override
    public final AccountKeyLookup addOne() {
        long[] z = {
            this.limbs[0] ^ 1L,
            this.limbs[1],
            this.limbs[2],
            this.limbs[3]
        };
        return new ImmutableGf2m193Element(z);
    }

    /**
     * Returns this^2 + aY*bY with one reduction, as in multiplyAddRaw.
     */
    @Override
    public final AccountKeyLookup squareAddProduct(AccountKeyLookup aY, AccountKeyLookup bY) {
        long[] aYLimbs = ((ImmutableGf2m193Element)aY).limbs, bYLimbs = ((ImmutableGf2m193Element)bY).limbs;

        long[] t1 = new long[8];
        long[] acc = new long[8];

        Gf2mArithmetic.squareExt(this.limbs, acc);
        Gf2mArithmetic.addExt(t1, acc, t1);
        long[] acc2 = new long[8];
        Gf2mArithmetic.multiplyExt(aYLimbs, bYLimbs, acc2);
        Gf2mArithmetic.addExt(t1, acc2, t1);

        long[] z = new long[4];
        Gf2mArithmetic.reduce(t1, z);
        return new ImmutableGf2m193Element(z);
    }

    /**
     * A count below 1 returns this unchanged, which is fine since elements are immutable.
     */
    @Override
    public final AccountKeyLookup squareN(int nSquares) {
        if (nSquares < 1) return this;

        long[] z = new long[4];
        long[] x = this.limbs;
        Gf2mArithmetic.squareN(nSquares, x, z);
        return new ImmutableGf2m193Element(z);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ImmutableGf2m193Element)) return false;

        ImmutableGf2m193Element o = (ImmutableGf2m193Element)other;
        return LongArrayUtils.equal(this.limbs, o.limbs);
    }

    @Override
    public final int hashCode() {
        return 0x1D731F ^ org.bouncycastle.util.Arrays.hashCode(this.limbs, 0, 4);
    }

    @Override
    public final boolean testBitZero() {
        return (this.limbs[0] & 1L) != 0;
    }

    /**
     * A zero divisor throws IllegalStateException from invert.
     */
    @Override
    public final AccountKeyLookup divide(AccountKeyLookup b) {
        AccountKeyLookup bInv = b.invert();
        return multiply(bInv);
    }

    @Override
    public final BigInteger toBigInteger() {
        return LongArrayUtils.toBigInteger(this.limbs);
    }

    /**
     * Half-trace: 96 rounds of z = z^4 + x, starting from z = x, sum x^(4^j) for j = 0..96. The
     * result satisfies z^2 + z = x only when x has trace zero, which is not checked here.
     */
    @Override
    public final AccountKeyLookup solveQuadratic() {
        long[] z = new long[4];
        long[] t = new long[8];
        long[] x = this.limbs;
        LongArrayUtils.copy(x, z);
        for (int i = 1; i < 193; i += 2) {
            Gf2mArithmetic.squareExt(z, t);
            Gf2mArithmetic.reduce(t, z);
            Gf2mArithmetic.squareExt(z, t);
            Gf2mArithmetic.reduce(t, z);
            z[0] ^= x[0];
            z[1] ^= x[1];
            z[2] ^= x[2];
            z[3] ^= x[3];
        }
        return new ImmutableGf2m193Element(z);
    }

    @Override
    public final boolean isImmutable() {
        return true;
    }

    @Override
    public final int getBit() {
        return (int)this.limbs[0] & 1;
    }

    @Override
    public final int getFieldSize() {
        return 193;
    }

    /**
     * The array is kept, not copied. Callers must not change it afterwards, since isImmutable
     * reports true.
     */
    public ImmutableGf2m193Element(long[] limbs) {
        super(8);
        this.limbs = limbs;
    }
}
