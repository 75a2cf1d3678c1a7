package unnamed;

import java.math.BigInteger;

import org.bouncycastle.math.ec.custom.sec.SecT193Field;
import org.bouncycastle.math.raw.Interleave;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat256;

/**
 * Limb arithmetic shared by the field elements: the GF(2^193) operations (multiply, squaring,
 * reduction, which the served library provides), bit spreading for squares and square roots in
 * binary fields, and the 256-bit integer helpers the prime-field elements need.
 */
public final class Gf2mArithmetic extends SecT193Field {
    private Gf2mArithmetic() {
    }

    /** Limbs of a value of at most {@code bits} bits, lowest limb first. */
    public static long[] fromBigInteger(int bits, BigInteger x) {
        return Nat.fromBigInteger64(bits, x);
    }

    /** z = x^(2^n) in GF(2^193). */
    public static void squareN(int n, long[] x, long[] z) {
        SecT193Field.squareN(x, n, z);
    }

    /** Unreduced square of a GF(2^193) element into seven limbs. */
    public static void squareExt(long[] x, long[] zz) {
        implSquare(x, zz);
    }

    /** Unreduced product of two GF(2^193) elements. */
    public static void multiplyExt(long[] x, long[] y, long[] zz) {
        implMultiply(x, y, zz);
    }

    /** Squaring a binary polynomial spreads its bits apart: len limbs become 2*len. */
    public static void shiftLeft(int len, long[] x, long[] zz) {
        Interleave.expand64To128(x, 0, len, zz, 0);
    }

    /** Moves the even bits of x to the low half and the odd bits to the high half. */
    public static long unshuffle(long x) {
        return Interleave.unshuffle(x);
    }

    public static long spreadBits(long x) {
        return Interleave.unshuffle(x);
    }

    public static long interleave(long x) {
        return Interleave.unshuffle(x);
    }

    /** z = x - y on 256-bit integers; returns the borrow. */
    public static int subtract(int[] x, int[] y, int[] z) {
        return Nat256.sub(x, y, z);
    }

    /** z = x << 1 over len 32-bit words; returns the bit shifted out. */
    public static int shiftLeftInto(int[] x, int[] z, int len) {
        return Nat.shiftUpBit(len, x, 0, z);
    }

    public static int getBit(int[] x, int bit) {
        return Nat.getBit(x, bit);
    }
    /**
     * True when a bound of the type parameter leads back to the parameter itself, directly
     * (T : Comparable<T>) or through other parameters' bounds. selfConstructor, when given, also
     * counts as the parameter; only bit 2 of mask is read, and when set selfConstructor is ignored.
     */
    public static boolean matchesTypeParameter(TypeParam typeParameter, DescriptorSource selfConstructor, int mask) {
        DescriptorSource self = (mask & 2) != 0 ? null : selfConstructor;
        return boundsReach(typeParameter, typeParameter, self, new java.util.HashSet<>());
    }

    private static boolean boundsReach(TypeParam from, TypeParam target, DescriptorSource self, java.util.Set<TypeParam> visited) {
        if (!visited.add(from)) {
            return false;
        }
        for (Object bound : from.getUpperBounds()) {
            if (typeReaches((AnnotatedType) bound, target, self, visited)) {
                return true;
            }
        }
        return false;
    }

    private static boolean typeReaches(AnnotatedType type, TypeParam target, DescriptorSource self, java.util.Set<TypeParam> visited) {
        DescriptorSource constructor = type.getTypeConstructor();
        if (constructor.equals(target.getTypeConstructor()) || (self != null && constructor.equals(self))) {
            return true;
        }
        DescriptorNode root = constructor.getRoot();
        if (root instanceof TypeParam && boundsReach((TypeParam) root, target, self, visited)) {
            return true;
        }
        for (Object argument : type.getArguments()) {
            if (argument instanceof ProjectionEntry && typeReaches(((ProjectionEntry) argument).type, target, self, visited)) {
                return true;
            }
        }
        return false;
    }
}
