package unnamed;

import java.math.BigInteger;

/**
 * Tables for writing the shortest decimal of a float or double. scaleTable holds, for each
 * decimal exponent k from -324 to 292, the 126-bit value g = floor(10^-k * 2^-r) + 1 with r
 * chosen so that 2^125 <= 10^-k * 2^-r < 2^126, split into its high 63 bits (even index) and
 * low 63 bits (odd index). Multiplying by g stands in for dividing by 10^k without losing the
 * digits that decide rounding.
 */
public final class DecimalMath {
    private static final int MIN_EXPONENT = -324;
    private static final int MAX_EXPONENT = 292;

    /** 10^0 through 10^18, every power of ten a long can hold. */
    public static final long[] powersOfTen = new long[19];

    public static final long[] scaleTable = new long[(MAX_EXPONENT - MIN_EXPONENT + 1) * 2];

    static {
        long power = 1L;
        for (int i = 0; i < powersOfTen.length; i++) {
            powersOfTen[i] = power;
            power *= 10L;
        }
        BigInteger mask63 = BigInteger.ONE.shiftLeft(63).subtract(BigInteger.ONE);
        for (int k = MIN_EXPONENT; k <= MAX_EXPONENT; k++) {
            BigInteger beta;
            if (k <= 0) {
                // 10^-k is a whole number: keep its top 126 bits.
                BigInteger value = BigInteger.TEN.pow(-k);
                int shift = value.bitLength() - 126;
                beta = shift >= 0 ? value.shiftRight(shift) : value.shiftLeft(-shift);
            } else {
                // 10^-k is a fraction: 2^s / 10^k lies in [2^125, 2^126) for s = 125 + bits of 10^k.
                BigInteger divisor = BigInteger.TEN.pow(k);
                beta = BigInteger.ONE.shiftLeft(125 + divisor.bitLength()).divide(divisor);
            }
            BigInteger g = beta.add(BigInteger.ONE);
            int index = k - MIN_EXPONENT << 1;
            scaleTable[index] = g.shiftRight(63).longValue();
            scaleTable[index | 1] = g.and(mask63).longValue();
        }
    }

    private DecimalMath() {
    }

    /** High 64 bits of the signed 128-bit product of x and y. */
    public static long multiplyHigh(long x, long y) {
        return Math.multiplyHigh(x, y);
    }
}
