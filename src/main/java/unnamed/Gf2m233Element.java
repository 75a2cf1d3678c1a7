/*
 * Represents an element of the binary field with 2^233 elements, packed into four 64-bit limbs
 * with bit 0 in the low bit of limbs[0]. Each operation reads the limbs, works on fresh arrays
 * through StateBase, Gf2mArithmetic and LongArrayUtils, and returns a new element; no method here
 * changes limbs. Products go through 8-limb wide arrays that reduceWide folds back to 4 limbs.
 * Operands are cast to Gf2m233Element, so any other FieldElement type throws ClassCastException.
 */
package unnamed;

import java.math.BigInteger;

public final class Gf2m233Element extends FieldElement
{
    public final long[] limbs;

    public Gf2m233Element(BigInteger value)
    {
        super(8);
        // Rejects null, negative values and anything wider than 233 bits. For example, 2^233 has
        // bitLength 234 and fails.
        if (value == null || value.signum() < 0 || value.bitLength() > 233)
        {
            throw new IllegalArgumentException("x value invalid for SecT233FieldElement");
        }

        this.limbs = Gf2mArithmetic.fromBigInteger(233, value);
    }

    @Override
    public AccountKeyLookup add(AccountKeyLookup other)
    {
        // Addition in characteristic 2 is XOR of each limb, with no carries and no reduction.
        long[] rv = new long[4];
        Gf2m233Element q = (Gf2m233Element)other;
        rv[0] = limbs[0] ^ q.limbs[0];
        rv[1] = limbs[1] ^ q.limbs[1];
        rv[2] = limbs[2] ^ q.limbs[2];
        rv[3] = limbs[3] ^ q.limbs[3];
        return new Gf2m233Element(rv);
    }

    @Override
    public AccountKeyLookup addOne()
    {
        long[] rv = new long[4];
        rv[0] = limbs[0] ^ 1L;
        rv[1] = limbs[1];
        rv[2] = limbs[2];
        rv[3] = limbs[3];
        return new Gf2m233Element(rv);
    }

    @Override
    public AccountKeyLookup divide(AccountKeyLookup y)
    {
        // Division multiplies by the inverse, so a zero divisor throws from invert.
        return multiply(y.invert());
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        }

        if (!(other instanceof Gf2m233Element))
        {
            return false;
        }

        Gf2m233Element o = (Gf2m233Element)other;
        return LongArrayUtils.arrayEquals(limbs, o.limbs);
    }

    @Override
    public int getFieldSize()
    {
        return 233;
    }

    @Override
    public int hashCode()
    {
        return 0x238DDA ^ org.bouncycastle.util.Arrays.hashCode(limbs, 0, 4);
    }

    @Override
    public AccountKeyLookup invert()
    {
        // Exponentiation through a fixed chain of squarings and multiplications

        long[] table = new long[4];
        long[] x1 = limbs;
        long[] x2 = new long[4];
        long[] y1 = new long[4];

        // Zero has no inverse, so it is refused before the chain runs.
        if (LongArrayUtils.isZero(x1))
        {
            throw new IllegalStateException();
        }

        // The inverse is x^(2^233 - 2), because the nonzero elements form a group of order 2^233 -
        // 1. The steps build x^(2^k - 1) for k = 2, 3, 6, 7, 14, 28, 29, 58, 116 and 232: squaring
        // n times and then multiplying by x^(2^n - 1) moves from k to k + n. For example,
        // squareN(3) on x^7 gives x^56, and times x^7 that is x^63.
        StateBase.square(x1, y1);
        StateBase.multiply(y1, x1, y1);
        StateBase.square(y1, y1);
        StateBase.multiply(y1, x1, y1);
        StateBase.squareN(3, y1, table);
        StateBase.multiply(table, y1, table);
        StateBase.square(table, table);
        StateBase.multiply(table, x1, table);

        StateBase.squareN(7, table, y1);
        StateBase.multiply(y1, table, y1);
        StateBase.squareN(14, y1, table);
        StateBase.multiply(table, y1, table);
        StateBase.square(table, table);
        StateBase.multiply(table, x1, table);
        StateBase.squareN(29, table, y1);
        StateBase.multiply(y1, table, y1);
        StateBase.squareN(58, y1, table);
        StateBase.multiply(table, y1, table);
        StateBase.squareN(116, table, y1);
        StateBase.multiply(y1, table, y1);

        // A final squaring turns x^(2^232 - 1) into x^(2^233 - 2), the inverse.
        StateBase.square(y1, x2);

        return new Gf2m233Element(x2);
    }

    @Override
    public AccountKeyLookup multiply(AccountKeyLookup other)
    {
        long[] rv = new long[4];
        long[] o = ((Gf2m233Element)other).limbs;
        StateBase.multiply(limbs, o, rv);
        return new Gf2m233Element(rv);
    }

    @Override
    public AccountKeyLookup multiplyAddProduct(AccountKeyLookup a, AccountKeyLookup b, AccountKeyLookup c)
    {
        long[] aLimbs = ((Gf2m233Element)a).limbs;
        long[] bLimbs = ((Gf2m233Element)b).limbs;
        long[] cLimbs = ((Gf2m233Element)c).limbs;
        // Both products stay unreduced in 8-limb form and are XORed together, so this * a + b * c
        // needs only one reduction.
        long[] u = new long[8];

        long[] tt0 = new long[8];
        StateBase.multiplyWide(limbs, aLimbs, tt0);
        StateBase.addWide(u, tt0, u);

        long[] tt1 = new long[8];
        StateBase.multiplyWide(bLimbs, cLimbs, tt1);
        StateBase.addWide(u, tt1, u);

        long[] rv = new long[4];
        StateBase.reduceWide(u, rv);
        return new Gf2m233Element(rv);
    }

    @Override
    public AccountKeyLookup multiplyPlusProduct(AccountKeyLookup x, AccountKeyLookup y, AccountKeyLookup z)
    {
        // Addition and subtraction coincide in this field, so this form reuses multiplyAddProduct.
        return multiplyAddProduct(x, y, z);
    }

    @Override
    public AccountKeyLookup multiplyShiftedAdd(AccountKeyLookup b, AccountKeyLookup c)
    {
        long[] bLimbs = ((Gf2m233Element)b).limbs;
        long[] cLimbs = ((Gf2m233Element)c).limbs;
        long[] u = new long[8];

        long[] tt0 = new long[8];
        // Takes a wide form of this element's limbs from Gf2mArithmetic.shiftLeft, XORs in the
        // wide product b * c, and reduces once.
        Gf2mArithmetic.shiftLeft(4, limbs, tt0);
        StateBase.addWide(u, tt0, u);

        long[] tt1 = new long[8];
        StateBase.multiplyWide(bLimbs, cLimbs, tt1);
        StateBase.addWide(u, tt1, u);

        long[] rv = new long[4];
        StateBase.reduceWide(u, rv);
        return new Gf2m233Element(rv);
    }

    @Override
    public AccountKeyLookup negate()
    {
        // Every element is its own additive inverse here, since x + x = 0.
        return this;
    }

    @Override
    public AccountKeyLookup sqrt()
    {
        long[] rv = new long[4];
        long u0, u1;
        u0 = Gf2mArithmetic.spreadBits(limbs[0]);
        u1 = Gf2mArithmetic.spreadBits(limbs[1]);
        long e0 = (u0 & 0xFFFFFFFFL) | (u1 << 32);
        long e1 = (u0 >>> 32) | (u1 & 0xFFFFFFFF00000000L);
        u0 = Gf2mArithmetic.spreadBits(limbs[2]);
        u1 = Gf2mArithmetic.spreadBits(limbs[3]);
        long e2 = (u0 & 0xFFFFFFFFL) | (u1 << 32);
        long e3 = (u0 >>> 32) | (u1 & 0xFFFFFFFF00000000L);

        long z0, z1, z2;

        // (e1, e3) times (1 + x^37), then times (x^32 + x^117 + x^191) below
        z2 = e3 >>> 27;
        z1 = e3 ^ ((e1 >>> 27) | (e3 << 37));
        z0 = e1 ^ (e1 << 37);

        long[] w = new long[8];

        int[] SQRT_TS = new int[]{ 32, 117, 191 };
        for (int i = 0; i < SQRT_TS.length; ++i)
        {
            int biShift = SQRT_TS[i];
            // Each shift splits into a word offset and a bit offset: 32 gives word 0, bit 32; 117
            // gives word 1, bit 53; 191 gives word 2, bit 63. Java masks a shift count to 6 bits,
            // so >>> -bitLen shifts by 64 - bitLen; none of these offsets is 0.
            int wordLen = biShift >>> 6;
            int bitLen = biShift & 63;

            w[wordLen] ^= (z0 << bitLen);

            w[wordLen + 1] ^= (z1 << bitLen) | (z0 >>> -bitLen);
            w[wordLen + 2] ^= (z2 << bitLen) | (z1 >>> -bitLen);
            w[wordLen + 3] ^= (z2 >>> -bitLen);
        }

        StateBase.reduceWide(w, rv);

        rv[0] ^= e0;
        rv[1] ^= e2;
        return new Gf2m233Element(rv);
    }

    @Override
    public AccountKeyLookup square()
    {
        long[] rv = new long[4];
        StateBase.square(limbs, rv);
        return new Gf2m233Element(rv);
    }

    @Override
    public AccountKeyLookup squareRepeated(int k)
    {
        if (k < 1)
        {
            // With k of zero or less, no squaring is done and this same element is returned.
            return this;
        }

        long[] rv = new long[4];
        StateBase.squareN(k, limbs, rv);
        return new Gf2m233Element(rv);
    }

    @Override
    public boolean isOne()
    {
        return LongArrayUtils.isOne(
                limbs
        );
    }

    @Override
    public boolean isZero()
    {
        return LongArrayUtils.isZero(
                limbs
        );
    }

    @Override
    public boolean testBitZero()
    {
        return (limbs[0] & 1L) != 0;
    }

    @Override
    public BigInteger toBigInteger()
    {
        return LongArrayUtils.toBigInteger(
                limbs
        );
    }

    @Override
    public boolean isBinary()
    {
        return true;
    }

    @Override
    public int trace()
    {
        // The trace is one bit: bit 0 of limbs[0] XOR bit 31 of limbs[2], that is, field bits 0
        // and 159.
        return (int)(limbs[0] ^ (limbs[2] >>> 31)) & 1;
    }

    @Override
    public AccountKeyLookup solveQuadratic()
    {
        long[] rv = new long[4];
        long[] a = limbs;

        long[] b = new long[8];
        LongArrayUtils.square(a, rv);
        // The loop runs 116 times, for i = 1, 3, ..., 231. Each pass sends rv twice through
        // shiftLeft and reduceWide, then XORs a into it.
        for (int i = 1; i < 233; i += 2)
        {
            Gf2mArithmetic.shiftLeft(4, rv, b);
            StateBase.reduceWide(b, rv);
            Gf2mArithmetic.shiftLeft(4, rv, b);
            StateBase.reduceWide(b, rv);

            rv[0] ^= a[0];
            rv[1] ^= a[1];
            rv[2] ^= a[2];
            rv[3] ^= a[3];
        }

        return new Gf2m233Element(rv);
    }

    /**
     * Keeps the given array itself rather than a copy, so the caller must not change it afterward.
     * It needs at least four limbs.
     */
    public Gf2m233Element(long[] limbs)
    {
        super(8);
        this.limbs = limbs;
    }
}
