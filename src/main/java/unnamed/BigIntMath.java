package unnamed;

import java.math.BigInteger;

/** Products of the large powers of ten built while parsing long numbers. */
public final class BigIntMath {
    private BigIntMath() {
    }

    /**
     * BigInteger switches to Karatsuba and Toom-Cook multiplication for large operands, which is
     * what keeps parsing of numbers with many digits below quadratic time.
     */
    public static BigInteger multiply(BigInteger a, BigInteger b) {
        return a.multiply(b);
    }
}
