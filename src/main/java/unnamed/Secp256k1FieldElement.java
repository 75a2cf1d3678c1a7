/*
 * Represents an element of the secp256k1 base field as eight 32-bit limbs, least significant
 * first, and implements the field arithmetic on them. Multiplication, squaring and the square-root
 * chain delegate to BouncyCastle's SecP256K1Field, inversion to Mod.modOddInverse, while addition,
 * doubling and negation work on the limbs here with a correction against MODULUS. Results are
 * built in fresh eight-word arrays wrapped in new elements.
 */
package unnamed;

import java.math.BigInteger;

import org.bouncycastle.math.ec.custom.sec.SecP256K1Field;
import org.bouncycastle.math.raw.Mod;

public final class Secp256k1FieldElement extends FieldElementBase {
    /**
     * Holds BouncyCastle's SecP256K1FieldElement.Q, the prime that bounds every element here;
     * fieldPrime is the same object.
     */
    public static final BigInteger CURVE_ORDER = org.bouncycastle.math.ec.custom.sec.SecP256K1FieldElement.Q;
    /** The field prime p = 2^256 - 2^32 - 977 in eight words, least significant first. */
    public static final int[] MODULUS = org.bouncycastle.math.raw.Nat256.fromBigInteger(CURVE_ORDER);
    public static final BigInteger fieldPrime = CURVE_ORDER;
    /**
     * Eight 32-bit words, least significant first, in the same layout as MODULUS.
     */
    public int[] limbs;

    @Override
    public int getFieldSize() {
        // The bit length of p, which is 256.
        return CURVE_ORDER.bitLength();
    }

    @Override
    public AccountKeyLookup multiply(AccountKeyLookup element) {
        int[] z = new int[8];
        multiplyLimbs(limbs, ((Secp256k1FieldElement) element).limbs, z);
        return new Secp256k1FieldElement(z);
    }

    @Override
    public boolean isOne() {
        return Secp256k1Nat.isOne(limbs);
    }

    @Override
    public AccountKeyLookup sqrt() {
        // Computes x^((p+1)/4) with a fixed chain of squarings and multiplications; since p is 3
        // mod 4 this is a square root whenever one exists. Zero and one are their own roots and
        // return this directly.
        int[] x = limbs;
        if (Secp256k1Nat.isZero(x) || Secp256k1Nat.isOne(x)) {
            return this;
        }
        int[] is = new int[8];
        squareLimbs(x, is);
        multiplyLimbs(is, x, is);
        int[] is1 = new int[8];
        squareLimbs(is, is1);
        multiplyLimbs(is1, x, is1);
        int[] is2 = new int[8];
        squareLimbsN(is1, is2, 3);
        multiplyLimbs(is2, is1, is2);
        squareLimbsN(is2, is2, 3);
        multiplyLimbs(is2, is1, is2);
        squareLimbsN(is2, is2, 2);
        multiplyLimbs(is2, is, is2);
        int[] is3 = new int[8];
        squareLimbsN(is2, is3, 11);
        multiplyLimbs(is3, is2, is3);
        squareLimbsN(is3, is2, 22);
        multiplyLimbs(is2, is3, is2);
        int[] is4 = new int[8];
        squareLimbsN(is2, is4, 44);
        multiplyLimbs(is4, is2, is4);
        int[] is5 = new int[8];
        squareLimbsN(is4, is5, 88);
        multiplyLimbs(is5, is4, is5);
        squareLimbsN(is5, is4, 44);
        multiplyLimbs(is4, is2, is4);
        squareLimbsN(is4, is2, 3);
        multiplyLimbs(is2, is1, is2);
        squareLimbsN(is2, is2, 23);
        multiplyLimbs(is2, is3, is2);
        squareLimbsN(is2, is2, 6);
        multiplyLimbs(is2, is, is2);
        squareLimbsN(is2, is2, 2);
        squareLimbs(is2, is);
        // Squaring the candidate back decides the result: equality with x returns the root,
        // otherwise x has no square root in the field and null is returned.
        if (Secp256k1Nat.equal(x, is)) {
            return new Secp256k1FieldElement(is2);
        }
        return null;
    }

    @Override
    public boolean testBitZero() {
        // True when the value is odd.
        return Secp256k1Nat.lowBit(limbs) == 1;
    }

    @Override
    public AccountKeyLookup square() {
        int[] z = new int[8];
        squareLimbs(limbs, z);
        return new Secp256k1FieldElement(z);
    }

    @Override
    public BigInteger toBigInteger() {
        return Secp256k1Nat.toBigInteger(limbs);
    }

    @Override
    public AccountKeyLookup add(AccountKeyLookup element) {
        int[] z = new int[8];
        // Any value at least p has top word 0xFFFFFFFF, so z[7] == -1 filters cheaply before the
        // full comparison; a carry out of 256 bits or a sum at least p triggers the correction
        // through BaseFeature.addWordTo.
        if (Secp256k1Nat.add(limbs, ((Secp256k1FieldElement) element).limbs, z) != 0 || (z[7] == -1 && Secp256k1Nat.greaterOrEqual(z, MODULUS))) {
            BaseFeature.addWordTo(8, 977, z);
        }
        return new Secp256k1FieldElement(z);
    }

    @Override
    public AccountKeyLookup twice() {
        int[] z = new int[8];
        // Doubling applies the same overflow-or-at-least-p test and correction as add.
        if (BaseFeature.doubleInto(limbs, z, 8) != 0 || (z[7] == -1 && Secp256k1Nat.greaterOrEqual(z, MODULUS))) {
            BaseFeature.addWordTo(8, 977, z);
        }
        return new Secp256k1FieldElement(z);
    }

    @Override
    public boolean isZero() {
        return Secp256k1Nat.isZero(limbs);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof Secp256k1FieldElement)) {
            return false;
        }
        Secp256k1FieldElement secp256k1FieldElement = (Secp256k1FieldElement) object;
        return Secp256k1Nat.equal(limbs, secp256k1FieldElement.limbs);
    }

    @Override
    public AccountKeyLookup divide(AccountKeyLookup element) {
        int[] z = new int[8];
        int[] y = ((Secp256k1FieldElement) element).limbs;
        // Division is multiplication by the inverse: z first receives y's inverse modulo MODULUS,
        // then is multiplied by this element in place.
        Mod.modOddInverse(MODULUS, y, z);
        multiplyLimbs(z, this.limbs, z);
        return new Secp256k1FieldElement(z);
    }

    @Override
    public AccountKeyLookup invert() {
        int[] z = new int[8];
        Mod.modOddInverse(MODULUS, limbs, z);
        return new Secp256k1FieldElement(z);
    }

    public Secp256k1FieldElement(int[] iArr) {
        super(8);
        limbs = iArr;
    }

    @Override
    public int hashCode() {
        // Mixes the prime's hash with a hash of the eight limbs, so elements that are equal hash
        // alike.
        return CURVE_ORDER.hashCode() ^ Checks.hashOf(limbs, 8);
    }

    @Override
    public AccountKeyLookup negate() {
        int[] z = new int[8];
        int[] x = limbs;
        // Zero needs its own branch because p - 0 would give p, which lies outside [0, p).
        if (Secp256k1Nat.isZero(x)) {
            Secp256k1Nat.zero(z);
        } else {
            Secp256k1Nat.subtract(MODULUS, x, z);
        }
        return new Secp256k1FieldElement(z);
    }

    public Secp256k1FieldElement(int i) {
        super(i);
    }

    /** The element of value x, which must lie in [0, p). */
    public Secp256k1FieldElement(BigInteger x) {
        super(8);
        if (x == null || x.signum() < 0 || x.compareTo(CURVE_ORDER) >= 0) {
            throw new IllegalArgumentException("x value invalid for SecP256K1FieldElement");
        }
        limbs = SecP256K1Field.fromBigInteger(x);
    }

    /** this times p, which is zero in the field. */
    @Override
    public AccountKeyLookup multiplyByPrime() {
        int[] z = new int[8];
        multiplyLimbs(MODULUS, limbs, z);
        return new Secp256k1FieldElement(z);
    }

    /** z = x * y mod p. */
    private static void multiplyLimbs(int[] x, int[] y, int[] z) {
        SecP256K1Field.multiply(x, y, z);
    }

    /** z = x^2 mod p. */
    private static void squareLimbs(int[] x, int[] z) {
        SecP256K1Field.square(x, z);
    }

    /** z = x squared n times mod p. */
    private static void squareLimbsN(int[] x, int[] z, int n) {
        SecP256K1Field.squareN(x, n, z);
    }
}
