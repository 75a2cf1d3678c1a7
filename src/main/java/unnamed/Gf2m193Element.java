/*
 * An element of the binary field GF(2^193), stored as four 64-bit limbs with the low word first;
 * only bit 0 of limb 3, which is bit 192, is used once the value is reduced. Addition is the XOR
 * of the limbs. Products and squares are formed at double width in eight limbs by Gf2mArithmetic
 * and reduced back to four. Inversion uses a fixed chain of squarings and multiplications, and
 * division multiplies by the inverse. Each operation returns a new element and leaves its operands
 * unchanged.
 */
package unnamed;

import java.math.BigInteger;

public final class Gf2m193Element extends FieldElement {
    /**
     * Limb i holds the coefficients of x^(64i) to x^(64i+63). The long[] constructor stores the
     * given array without copying it, so that array must not be changed afterwards.
     */
    public final long[] limbs;

    public Gf2m193Element(BigInteger bigInteger) {
        super(8);
        // Accepts only 0 <= x < 2^193; null, negative values and values of 194 bits or more throw.
        if (bigInteger == null || bigInteger.signum() < 0 || bigInteger.bitLength() > 193) {
            throw new IllegalArgumentException("x value invalid for SecT193FieldElement");
        }
        long[] words = LimbArrays.fromBigInteger(bigInteger);
        // fold the bits above position 192 back into the low words
        long top = words[3];
        // The fold uses x^193 = x^15 + 1, so bit 193+k goes to bits k and k+15. top >>> 50 carries
        // into limb 1 the part of shifted << 15 that crosses bit 64.
        long shifted = top >>> 1;
        words[0] = words[0] ^ (shifted ^ (shifted << 15));
        words[1] = (top >>> 50) ^ words[1];
        // Only bit 192 stays in the top limb.
        words[3] = top & 1;
        this.limbs = words;
    }

    public Gf2m193Element(long[] limbs) {
        super(8);
        this.limbs = limbs;
    }

    @Override
    public final AccountKeyLookup multiply(AccountKeyLookup fe1) {
        long[] product = new long[4];
        long[] otherLimbs = ((Gf2m193Element) fe1).limbs;
        // Fills the four-limb product, which then becomes the new element.
        Gf2mArithmetic.multiply(this.limbs, otherLimbs, product);
        return new Gf2m193Element(product);
    }

    @Override
    public final AccountKeyLookup multiplyAdd(AccountKeyLookup fe1, AccountKeyLookup fe2, AccountKeyLookup otherInput) {
        long[] first = ((Gf2m193Element) fe1).limbs;
        long[] second = ((Gf2m193Element) fe2).limbs;
        long[] third = ((Gf2m193Element) otherInput).limbs;
        // Computes this*fe1 + fe2*otherInput by adding both unreduced eight-limb products and
        // reducing only once at the end.
        long[] sum = new long[8];
        long[] leftProduct = new long[8];
        Gf2mArithmetic.multiplyExt(this.limbs, first, leftProduct);
        Gf2mArithmetic.addExt(sum, leftProduct, sum);
        long[] rightProduct = new long[8];
        Gf2mArithmetic.multiplyExt(second, third, rightProduct);
        Gf2mArithmetic.addExt(sum, rightProduct, sum);
        long[] result = new long[4];
        Gf2mArithmetic.reduce(sum, result);
        return new Gf2m193Element(result);
    }

    @Override
    public final AccountKeyLookup normalize() {
        return this;
    }

    @Override
    public final AccountKeyLookup sqrt() {
        // split each word into its even and odd bit halves
        long u0 = Gf2mArithmetic.unshuffle(this.limbs[0]);
        long u1 = Gf2mArithmetic.unshuffle(this.limbs[1]);
        // odd0 collects the odd-position bits of limbs 0 and 1, and odd1 those of limb 2; the
        // even-position bits form the first part of the result directly, and limb 3's bit 192 goes
        // to bit 96.
        long odd0 = (u0 >>> 32) | (u1 & -4294967296L);
        long u2 = Gf2mArithmetic.unshuffle(this.limbs[2]);
        long mixed = (this.limbs[3] << 32) ^ (u2 & 4294967295L);
        long odd1 = u2 >>> 32;
        // Each odd bit is multiplied by sqrt(x) = x^8 + x^97, because (x^97 + x^8)^2 = x^194 +
        // x^16 = x when x^193 = x^15 + 1; this is why the odd halves are shifted by 8, and by 33
        // inside limb 1 (64 + 33 = 97), with the carries of those shifts.
        long[] result = {((u0 & 4294967295L) | (u1 << 32)) ^ (odd0 << 8), mixed ^ ((odd1 << 8) ^ (((odd0 >>> 56) ^ (odd0 << 33)))), (odd0 >>> 31) ^ (odd1 << 33), u2 >>> 63};
        return new Gf2m193Element(result);
    }

    @Override
    public final AccountKeyLookup square() {
        long[] result = new long[4];
        long[] extended = new long[8];
        Gf2mArithmetic.squareExt(this.limbs, extended);
        Gf2mArithmetic.reduce(extended, result);
        return new Gf2m193Element(result);
    }

    @Override
    public final AccountKeyLookup squareAddProduct(AccountKeyLookup fe1, AccountKeyLookup fe2) {
        long[] first = ((Gf2m193Element) fe1).limbs;
        long[] second = ((Gf2m193Element) fe2).limbs;
        // Computes this^2 + fe1*fe2 with both terms left unreduced in eight limbs and reduced once
        // at the end.
        long[] sum = new long[8];
        long[] squared = new long[8];
        Gf2mArithmetic.squareExt(this.limbs, squared);
        Gf2mArithmetic.addExt(sum, squared, sum);
        long[] product = new long[8];
        Gf2mArithmetic.multiplyExt(first, second, product);
        Gf2mArithmetic.addExt(sum, product, sum);
        long[] result = new long[4];
        Gf2mArithmetic.reduce(sum, result);
        return new Gf2m193Element(result);
    }

    @Override
    public final boolean testBitZero() {
        // Returns the coefficient of x^0.
        return (this.limbs[0] & 1) != 0;
    }

    @Override
    public final BigInteger toBigInteger() {
        return LimbArrays.toBigInteger(this.limbs);
    }

    @Override
    public final AccountKeyLookup add(AccountKeyLookup fe1) {
        long[] otherLimbs = ((Gf2m193Element) fe1).limbs;
        long[] ownLimbs = this.limbs;
        // In characteristic 2, addition and subtraction are both XOR, so no carry or reduction is
        // needed.
        return new Gf2m193Element(new long[]{ownLimbs[0] ^ otherLimbs[0], ownLimbs[1] ^ otherLimbs[1], ownLimbs[2] ^ otherLimbs[2], ownLimbs[3] ^ otherLimbs[3]});
    }

    @Override
    public final AccountKeyLookup addOne() {
        long[] ownLimbs = this.limbs;
        // Adding 1 flips only the constant bit.
        return new Gf2m193Element(new long[]{ownLimbs[0] ^ 1, ownLimbs[1], ownLimbs[2], ownLimbs[3]});
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Gf2m193Element)) {
            return false;
        }
        Gf2m193Element other = (Gf2m193Element) obj;
        return LimbArrays.areEqual(this.limbs, other.limbs);
    }

    @Override
    public final AccountKeyLookup divide(AccountKeyLookup fe1) {
        // A zero divisor throws IllegalStateException from invert.
        return multiply(fe1.invert());
    }

    @Override
    public final int hashCode() {
        return Checks.hashLimbs(this.limbs, 4) ^ 1930015;
    }

    @Override
    public final int getFieldSize() {
        return 193;
    }

    @Override
    public final AccountKeyLookup invert() {
        long[] result = new long[4];
        // Zero has no inverse.
        if (LimbArrays.isZero(this.limbs)) {
            throw new IllegalStateException();
        }
        long[] acc = new long[4];
        long[] tmp = new long[4];
        long[] extended = new long[8];
        Gf2mArithmetic.squareExt(this.limbs, extended);
        Gf2mArithmetic.reduce(extended, acc);
        // addition chain of repeated squarings and multiplications
        Gf2mArithmetic.squareN(1, acc, tmp);
        Gf2mArithmetic.multiply(acc, tmp, acc);
        Gf2mArithmetic.squareN(1, tmp, tmp);
        Gf2mArithmetic.multiply(acc, tmp, acc);
        Gf2mArithmetic.squareN(3, acc, tmp);
        Gf2mArithmetic.multiply(acc, tmp, acc);
        Gf2mArithmetic.squareN(6, acc, tmp);
        Gf2mArithmetic.multiply(acc, tmp, acc);
        Gf2mArithmetic.squareN(12, acc, tmp);
        Gf2mArithmetic.multiply(acc, tmp, acc);
        Gf2mArithmetic.squareN(24, acc, tmp);
        Gf2mArithmetic.multiply(acc, tmp, acc);
        Gf2mArithmetic.squareN(48, acc, tmp);
        Gf2mArithmetic.multiply(acc, tmp, acc);
        Gf2mArithmetic.squareN(96, acc, tmp);
        Gf2mArithmetic.multiply(acc, tmp, result);
        return new Gf2m193Element(result);
    }

    @Override
    public final boolean isOne() {
        return LimbArrays.isOne(this.limbs);
    }

    @Override
    public final boolean isZero() {
        return LimbArrays.isZero(this.limbs);
    }
}
