/*
 * Represents an element of the 409-bit binary field as seven 64-bit limbs, least significant limb
 * first. Addition is XOR. Multiplication, squaring and the fused forms build a 13-limb unreduced
 * product with AccountKeyLookup helpers and reduce it back to seven limbs. Inversion, half trace
 * and toPackedLimbs are built from the same square, multiply and reduce steps. Apart from
 * normalize, and squareN with n below 1, each operation returns a new element.
 */
package unnamed;

import java.math.BigInteger;

public final class Sect409FieldElement extends FieldElement {
    /**
     * Seven limbs hold 448 bits, enough for 409. toBigInteger treats limb 0 as bits 0 to 63 and
     * limb 6 as the top bits.
     */
    public final long[] limbs;

    public Sect409FieldElement(BigInteger integer) {
        super(8);
        // Rejects null, negative values and anything wider than 409 bits, so 2^409 - 1 is the
        // largest accepted input and 2^409 fails.
        if (integer == null || integer.signum() < 0 || integer.bitLength() > 409) {
            throw new IllegalArgumentException("x value invalid for SecT409FieldElement");
        }
        this.limbs = Gf2mArithmetic.fromBigInteger(409, integer);
    }

    // Inversion through an addition chain of repeated squarings and multiplications.
    @Override
    public final AccountKeyLookup invert() {
        // Zero has no inverse. If every limb is zero the scan falls out of the loop and throws
        // IllegalStateException, and divide by a zero element fails the same way.
        long[] result = new long[7];
        int i = 0;
        while (true) {
            if (i < 7) {
                if (this.limbs[i] != 0) {
                    long[] t1 = new long[7];
                    long[] t2 = new long[7];
                    long[] t3 = new long[7];
                    long[] wide = new long[13];

                    // Reading each squareRepeated(n) as multiplying the exponent of x by 2^n, t1
                    // starts at x^2, then becomes x^6 and x^14, and t3 ends at x^(2^25 - 2),
                    // meaning exponent bits 1 to 24.
                    AccountKeyLookup.squareWide(this.limbs, wide);
                    AccountKeyLookup.reduceWide(wide, t1);

                    AccountKeyLookup.squareRepeated(1, t1, t2);
                    AccountKeyLookup.multiplyReduced(t1, t2, t1);

                    AccountKeyLookup.squareRepeated(1, t2, t2);
                    AccountKeyLookup.multiplyReduced(t1, t2, t1);

                    AccountKeyLookup.squareRepeated(3, t1, t2);
                    AccountKeyLookup.multiplyReduced(t1, t2, t1);

                    AccountKeyLookup.squareRepeated(6, t1, t2);
                    AccountKeyLookup.multiplyReduced(t1, t2, t1);

                    AccountKeyLookup.squareRepeated(12, t1, t2);
                    AccountKeyLookup.multiplyReduced(t1, t2, t3);

                    // t1 then covers exponent bits 25 to 72, and the 48, 96 and 192 steps extend
                    // it to bits 25 to 408.
                    AccountKeyLookup.squareRepeated(24, t3, t1);
                    AccountKeyLookup.squareRepeated(24, t1, t2);
                    AccountKeyLookup.multiplyReduced(t1, t2, t1);

                    AccountKeyLookup.squareRepeated(48, t1, t2);
                    AccountKeyLookup.multiplyReduced(t1, t2, t1);

                    AccountKeyLookup.squareRepeated(96, t1, t2);
                    AccountKeyLookup.multiplyReduced(t1, t2, t1);

                    AccountKeyLookup.squareRepeated(192, t1, t2);
                    AccountKeyLookup.multiplyReduced(t1, t2, t1);

                    // Multiplying in t3 (bits 1 to 24) gives x^(2^409 - 2), which is the inverse
                    // of x in this field.
                    AccountKeyLookup.multiplyReduced(t1, t3, result);

                    return new Sect409FieldElement(result);
                }
                i++;
            } else {
                throw new IllegalStateException();
            }
        }
    }

    @Override
    public final int getFieldSize() {
        return 409;
    }

    @Override
    public final AccountKeyLookup add(AccountKeyLookup other) {
        // Characteristic two makes addition a limb-wise XOR, so x + x is zero. The cast throws
        // ClassCastException for any other element type.
        long[] otherLimbs = ((Sect409FieldElement) other).limbs;
        long[] result = new long[7];
        result[0] = this.limbs[0] ^ otherLimbs[0];
        result[1] = this.limbs[1] ^ otherLimbs[1];
        result[2] = this.limbs[2] ^ otherLimbs[2];
        result[3] = this.limbs[3] ^ otherLimbs[3];
        result[4] = this.limbs[4] ^ otherLimbs[4];
        result[5] = this.limbs[5] ^ otherLimbs[5];
        result[6] = this.limbs[6] ^ otherLimbs[6];
        return new Sect409FieldElement(result);
    }

    @Override
    public final AccountKeyLookup addOne() {
        long[] result = new long[7];
        // Adding one flips only bit 0 of limb 0, so no reduction is needed.
        result[0] = this.limbs[0] ^ 1L;
        result[1] = this.limbs[1];
        result[2] = this.limbs[2];
        result[3] = this.limbs[3];
        result[4] = this.limbs[4];
        result[5] = this.limbs[5];
        result[6] = this.limbs[6];
        return new Sect409FieldElement(result);
    }

    @Override
    public final AccountKeyLookup normalize() {
        return this;
    }

    // Splits each limb into even and odd bits, then folds the odd half back into the field.
    @Override
    public final AccountKeyLookup toPackedLimbs() {
        long evn0 = Gf2mArithmetic.interleave(this.limbs[0]);
        long evn1 = Gf2mArithmetic.interleave(this.limbs[1]);
        // -4294967296L keeps the high 32 bits and 4294967295L the low 32 bits. After interleave,
        // each limb pair gives its low halves to one packed word and its high halves to an xor
        // word.
        long xor0 = (evn0 >>> 32) | (evn1 & -4294967296L);
        long evn2 = Gf2mArithmetic.interleave(this.limbs[2]);
        long evn3 = Gf2mArithmetic.interleave(this.limbs[3]);
        long xor1 = (evn2 >>> 32) | (evn3 & -4294967296L);
        long evn4 = Gf2mArithmetic.interleave(this.limbs[4]);
        long evn5 = Gf2mArithmetic.interleave(this.limbs[5]);
        long xor2 = (evn4 >>> 32) | (evn5 & -4294967296L);
        long evn6 = Gf2mArithmetic.interleave(this.limbs[6]);
        // The odd half of limb 6 is taken alone, since there is no eighth limb to pair it with.
        long w6 = evn6 >>> 32;
        // The odd words are folded in with left shifts of 44 and 13 and right shifts of 20 and 51.
        // Since 44 + 20 = 64 and 13 + 51 = 64, each pair splits one word across two adjacent
        // limbs.
        long v0 = ((evn0 & 4294967295L) | (evn1 << 32)) ^ (xor0 << 44);
        long v1 = ((evn2 & 4294967295L) | (evn3 << 32)) ^ (xor1 << 44) ^ (xor0 >>> 20);
        long v2 = ((evn4 & 4294967295L) | (evn5 << 32)) ^ (xor2 << 44) ^ (xor1 >>> 20);
        long v3 = (evn6 & 4294967295L) ^ (w6 << 44) ^ (xor2 >>> 20) ^ (xor0 << 13);
        long v4 = (evn6 >>> 52) ^ (xor1 << 13) ^ (xor0 >>> 51);
        long v5 = (xor2 << 13) ^ (xor1 >>> 51);
        long v6 = (w6 << 13) ^ (xor2 >>> 51);
        long[] result = {v0, v1, v2, v3, v4, v5, v6};
        return new Sect409FieldElement(result);
    }

    @Override
    public final boolean supportsFastInverse() {
        return true;
    }

    @Override
    public final boolean isZero() {
        int i = 0;
        while (i < 7) {
            if (this.limbs[i] != 0) {
                return false;
            }
            i++;
        }
        return true;
    }

    @Override
    public final boolean isOne() {
        // One is exactly limb 0 equal to 1 with every higher limb zero.
        if (this.limbs[0] != 1) {
            return false;
        }
        int i = 1;
        while (i < 7) {
            if (this.limbs[i] != 0) {
                return false;
            }
            i++;
        }
        return true;
    }

    @Override
    public final boolean testBitZero() {
        // Looks only at bit 0 of limb 0, not at the whole value.
        return (this.limbs[0] & 1) != 0;
    }

    @Override
    public final int toInt() {
        // Returns only bit 0 of limb 0, so the result is always 0 or 1.
        return ((int) this.limbs[0]) & 1;
    }

    @Override
    public final AccountKeyLookup multiply(AccountKeyLookup other) {
        long[] result = new long[7];
        AccountKeyLookup.multiplyReduced(this.limbs, ((Sect409FieldElement) other).limbs, result);
        return new Sect409FieldElement(result);
    }

    @Override
    public final AccountKeyLookup divide(AccountKeyLookup other) {
        // Division multiplies by the divisor's inverse, so a zero divisor throws
        // IllegalStateException from invert.
        return multiply(other.invert());
    }

    @Override
    public final AccountKeyLookup multiplyAddReduced(AccountKeyLookup other, AccountKeyLookup other2, AccountKeyLookup other3) {
        // Delegates, because multiplyAdd already reduces once at its end.
        return multiplyAdd(other, other2, other3);
    }

    @Override
    public final AccountKeyLookup multiplyAdd(AccountKeyLookup other, AccountKeyLookup other2, AccountKeyLookup other3) {
        long[] otherLimbs = ((Sect409FieldElement) other).limbs;
        long[] otherLimbs2 = ((Sect409FieldElement) other2).limbs;
        long[] otherLimbs3 = ((Sect409FieldElement) other3).limbs;
        // Both products are summed unreduced and then reduced once. A product of two 409-bit
        // values has degree at most 816, which fits in 13 limbs (832 bits), so only the first 13
        // limbs of each 14-limb buffer are XORed in.
        long[] wide = new long[13];
        long[] wideLocal = new long[14];
        AccountKeyLookup.multiplyWide(this.limbs, otherLimbs, wideLocal);
        for (int i = 0; i < 13; i++) {
            wide[i] = wide[i] ^ wideLocal[i];
        }
        long[] wideLocal2 = new long[14];
        AccountKeyLookup.multiplyWide(otherLimbs2, otherLimbs3, wideLocal2);
        for (int i2 = 0; i2 < 13; i2++) {
            wide[i2] = wide[i2] ^ wideLocal2[i2];
        }
        long[] result = new long[7];
        AccountKeyLookup.reduceWide(wide, result);
        return new Sect409FieldElement(result);
    }

    @Override
    public final AccountKeyLookup square() {
        long[] result = new long[7];
        long[] wide = new long[13];
        AccountKeyLookup.squareWide(this.limbs, wide);
        AccountKeyLookup.reduceWide(wide, result);
        return new Sect409FieldElement(result);
    }

    @Override
    public final AccountKeyLookup squareN(int n) {
        // An n below 1, negative values included, returns this instance unchanged.
        if (n < 1) {
            return this;
        }
        long[] result = new long[7];
        AccountKeyLookup.squareRepeated(n, this.limbs, result);
        return new Sect409FieldElement(result);
    }

    @Override
    public final AccountKeyLookup squareAddProduct(AccountKeyLookup other, AccountKeyLookup other2) {
        long[] otherLimbs = ((Sect409FieldElement) other).limbs;
        long[] otherLimbs2 = ((Sect409FieldElement) other2).limbs;
        long[] wide = new long[13];
        long[] t = new long[13];
        // Uses the same single-reduction scheme as multiplyAdd: the square and the product are
        // summed in the 13-limb buffer before reduceWide runs.
        AccountKeyLookup.squareWide(this.limbs, t);
        for (int i = 0; i < 13; i++) {
            wide[i] = wide[i] ^ t[i];
        }
        long[] t2 = new long[14];
        AccountKeyLookup.multiplyWide(otherLimbs, otherLimbs2, t2);
        for (int i2 = 0; i2 < 13; i2++) {
            wide[i2] = wide[i2] ^ t2[i2];
        }
        long[] result = new long[7];
        AccountKeyLookup.reduceWide(wide, result);
        return new Sect409FieldElement(result);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Sect409FieldElement)) {
            return false;
        }
        long[] otherLimbs = ((Sect409FieldElement) obj).limbs;
        // Compares the limb values from the top limb down, so two elements are equal exactly when
        // all seven limbs match.
        for (int i = 6; i >= 0; i--) {
            if (this.limbs[i] != otherLimbs[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash covers all seven limbs, XORed with a fixed constant, consistent with equals.
        return 4090087 ^ org.bouncycastle.util.Arrays.hashCode(this.limbs, 0, 7);
    }

    @Override
    public final BigInteger toBigInteger() {
        byte[] bs = new byte[56];
        for (int i = 0; i < 7; i++) {
            long uj = this.limbs[i];
            if (uj != 0) {
                // Limb i lands at byte offset (6 - i) * 8, so limb 6 fills bytes 0 to 7 and limb 0
                // fills bytes 48 to 55 of the buffer BigInteger reads. Zero limbs are skipped
                // because the buffer starts zeroed, and signum 1 keeps the result non-negative.
                ByteUtils.writeLongBytes(bs, uj, (6 - i) << 3);
            }
        }
        return new BigInteger(1, bs);
    }

    @Override
    public final AccountKeyLookup halfTrace() {
        long[] result = new long[7];
        long[] wide = new long[13];
        long[] others = this.limbs;
        result[0] = others[0];
        result[1] = others[1];
        result[2] = others[2];
        result[3] = others[3];
        result[4] = others[4];
        result[5] = others[5];
        result[6] = others[6];
        // i runs 1, 3, ..., 407, which is 204 rounds. Each round squares twice and adds the input,
        // so the result is x + x^4 + x^16 + ... + x^(4^204).
        for (int i = 1; i < 409; i += 2) {
            AccountKeyLookup.squareWide(result, wide);
            AccountKeyLookup.reduceWide(wide, result);
            AccountKeyLookup.squareWide(result, wide);
            AccountKeyLookup.reduceWide(wide, result);
            result[0] = result[0] ^ others[0];
            result[1] = result[1] ^ others[1];
            result[2] = result[2] ^ others[2];
            result[3] = result[3] ^ others[3];
            result[4] = result[4] ^ others[4];
            result[5] = result[5] ^ others[5];
            result[6] = result[6] ^ others[6];
        }
        return new Sect409FieldElement(result);
    }

    public Sect409FieldElement(long[] limbs) {
        super(8);
        // Stores the array itself with no copy and no check of its length or of bits above 409.
        // Callers must pass seven reduced limbs and must not change the array afterwards.
        this.limbs = limbs;
    }
}
