/*
 * Represents elements of a prime field as eight 32-bit limbs and implements the FieldElementBase
 * arithmetic on them. Each operation allocates a fresh eight-limb array and fills it through the
 * UInt256Arithmetic and FieldArithmetic helpers. It then wraps that array in a new element, so
 * results share no storage with their operands. The prime comes from FieldArithmetic.primeLimbs.
 * Operands of binary methods are cast to Curve25519FieldElement, so another element type fails
 * with ClassCastException.
 */
package unnamed;

import java.math.BigInteger;

import org.bouncycastle.math.raw.Mod;

public final class Curve25519FieldElement extends FieldElementBase
{
    public static final BigInteger fieldPrime;

    static
    {
        fieldPrime = UInt256Arithmetic.toBigInteger(FieldArithmetic.primeLimbs);
    }

    public static final int[] sqrtMinusOne = new int[] { 0x4a0ea0b0, 0xc4ee1b27, 0xad2fe478, 0x2f431806, 0x3dfbd7a7, 0x2b4d0099,
        0x4fc1df0b, 0x2b832480 };

    public int[] limbs;

    public Curve25519FieldElement(BigInteger x)
    {
        super(8);
        // Only values from 0 to fieldPrime minus 1 are accepted; null, negative or too-large input
        // throws instead of being reduced.
        if (x == null || x.signum() < 0 || x.compareTo(fieldPrime) >= 0)
        {
            throw new IllegalArgumentException("x value invalid for Curve25519FieldElement");
        }
        limbs = UInt256Arithmetic.fromBigInteger(x);
        // Subtracts the prime until the limbs fall below it, keeping the invariant that stored
        // limbs are fully reduced.
        while (UInt256Arithmetic.isGreaterOrEqual(limbs, FieldArithmetic.primeLimbs))
        {
            UInt256Arithmetic.subtractFrom(FieldArithmetic.primeLimbs, limbs);
        }
    }

    public Curve25519FieldElement(int[] limbs)
    {
        super(8);
        // Keeps the caller's array itself, so later writes to it change this element; the
        // arithmetic methods below always pass freshly allocated arrays.
        this.limbs = limbs;
    }

    public Curve25519FieldElement(int size)
    {
        // Leaves limbs null, so it must be assigned before most other methods run, since they read
        // it.
        super(size);
    }

    @Override
    public boolean isZero()
    {
        return UInt256Arithmetic.isZeroElement(limbs);
    }

    @Override
    public boolean isOne()
    {
        return UInt256Arithmetic.isOneElement(limbs);
    }

    @Override
    public boolean testBitZero()
    {
        return UInt256Arithmetic.getLowBit(limbs) == 1;
    }

    @Override
    public BigInteger toBigInteger()
    {
        return UInt256Arithmetic.toBigInteger(limbs);
    }

    @Override
    public int getFieldSize()
    {
        return fieldPrime.bitLength();
    }

    @Override
    public AccountKeyLookup add(AccountKeyLookup b)
    {
        int[] z = new int[8];
        UInt256Arithmetic.addElements(limbs, ((Curve25519FieldElement)b).limbs, z);
        // Only one conditional reduction step is applied, relying on both inputs already being
        // below the prime so the sum stays under twice the prime.
        if (UInt256Arithmetic.isGreaterOrEqual(z, FieldArithmetic.primeLimbs))
            FieldArithmetic.reduceOnce(z);
        return new Curve25519FieldElement(z);
    }

    @Override
    public AccountKeyLookup subtract(AccountKeyLookup b)
    {
        int[] z = new int[8];
        FieldArithmetic.subtractInto(limbs, ((Curve25519FieldElement)b).limbs, z);
        return new Curve25519FieldElement(z);
    }

    @Override
    public AccountKeyLookup multiply(AccountKeyLookup b)
    {
        int[] z = new int[8];
        FieldArithmetic.mulInto(limbs, ((Curve25519FieldElement)b).limbs, z);
        return new Curve25519FieldElement(z);
    }

    @Override
    public AccountKeyLookup divide(AccountKeyLookup b)
    {
        int[] z = new int[8];
        int[] other = ((Curve25519FieldElement)b).limbs;
        // Writes the inverse of b modulo the prime into z; the checked variant throws when b has
        // no inverse, as when dividing by zero.
        Mod.checkedModOddInverse(FieldArithmetic.primeLimbs, other, z);
        // z is both input and output here, so mulInto must tolerate the result overlapping an
        // operand; inverse(b) times this gives the quotient.
        FieldArithmetic.mulInto(z, limbs, z);
        return new Curve25519FieldElement(z);
    }

    @Override
    public AccountKeyLookup negate()
    {
        int[] z = new int[8];
        // Zero is skipped so its negation stays zero instead of becoming the prime itself, which
        // would break the reduced-limb invariant.
        if (!UInt256Arithmetic.isZeroElement(limbs))
            Gf2mArithmetic.subtract(FieldArithmetic.primeLimbs, limbs, z);
        return new Curve25519FieldElement(z);
    }

    @Override
    public AccountKeyLookup square()
    {
        int[] z = new int[8];
        FieldArithmetic.squareInto(limbs, z);
        return new Curve25519FieldElement(z);
    }

    @Override
    public AccountKeyLookup sqrt()
    {
        int[] x = limbs;
        if (UInt256Arithmetic.isOneElement(x) || UInt256Arithmetic.isZeroElement(x))
            return this;

        // candidate root from a fixed square-and-multiply chain; if its square misses, try it times sqrtMinusOne
        int[] z = new int[8];
        // Each step feeds the next through z, t1 and t2 as scratch, so their order and the repeat
        // counts given to squareTimes cannot be changed independently.
        FieldArithmetic.squareInto(x, z);
        FieldArithmetic.mulInto(z, x, z);
        FieldArithmetic.squareInto(z, z);
        FieldArithmetic.mulInto(z, x, z);
        int[] t1 = new int[8];
        FieldArithmetic.squareInto(z, t1);
        FieldArithmetic.mulInto(t1, x, t1);
        int[] t2 = new int[8];
        FieldArithmetic.squareTimes(t1, t2, 3);
        FieldArithmetic.mulInto(t2, z, t2);
        FieldArithmetic.squareTimes(t2, z, 4);
        FieldArithmetic.mulInto(z, t1, z);
        FieldArithmetic.squareTimes(z, t2, 4);
        FieldArithmetic.mulInto(t2, t1, t2);
        FieldArithmetic.squareTimes(t2, t1, 15);
        FieldArithmetic.mulInto(t1, t2, t1);
        FieldArithmetic.squareTimes(t1, t2, 30);
        FieldArithmetic.mulInto(t2, t1, t2);
        FieldArithmetic.squareTimes(t2, t1, 60);
        FieldArithmetic.mulInto(t1, t2, t1);
        FieldArithmetic.squareTimes(t1, t2, 11);
        FieldArithmetic.mulInto(t2, z, t2);
        FieldArithmetic.squareTimes(t2, z, 120);
        FieldArithmetic.mulInto(z, t1, z);
        FieldArithmetic.squareInto(z, z);
        FieldArithmetic.squareInto(z, t1);
        if (UInt256Arithmetic.equalElements(x, t1))
        {
            return new Curve25519FieldElement(z);
        }
        FieldArithmetic.mulInto(z, sqrtMinusOne, z);
        FieldArithmetic.squareInto(z, t1);
        if (UInt256Arithmetic.equalElements(x, t1))
        {
            return new Curve25519FieldElement(z);
        }
        // Neither candidate squares back to x, so x has no square root in the field and null is
        // returned instead of an element.
        return null;
    }

    @Override
    public AccountKeyLookup twice()
    {
        int[] z = new int[8];
        Gf2mArithmetic.shiftLeftInto(limbs, z, 8);
        if (UInt256Arithmetic.isGreaterOrEqual(z, FieldArithmetic.primeLimbs))
            FieldArithmetic.reduceOnce(z);
        return new Curve25519FieldElement(z);
    }

    @Override
    public AccountKeyLookup multiplyByPrime()
    {
        int[] z = new int[8];
        if (Gf2mArithmetic.getBit(limbs, 8) != 0)
            UInt256Arithmetic.multiplyElements(FieldArithmetic.primeLimbs, FieldArithmetic.primeLimbs, z);
        else
            UInt256Arithmetic.multiplyElements(FieldArithmetic.primeLimbs, limbs, z);
        return new Curve25519FieldElement(z);
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
            return true;

        if (!(other instanceof Curve25519FieldElement))
            return false;

        Curve25519FieldElement o = (Curve25519FieldElement) other;
        // Because elements are kept fully reduced, each value has exactly one limb form, so
        // comparing limbs compares values.
        return UInt256Arithmetic.equalElements(limbs, o.limbs);
    }

    @Override
    public int hashCode()
    {
        return fieldPrime.hashCode() ^ org.bouncycastle.util.Arrays.hashCode(limbs, 0, 8);
    }
}
