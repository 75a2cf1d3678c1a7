/*
 * Holds the BigInteger constants 1 and 2 and checks that a value can be a candidate.
 */
package unnamed;

import java.math.BigInteger;

public abstract class PrimeCandidates
{
    public static final BigInteger ONE;
    public static final BigInteger TWO;
    
    static {
        ONE = BigInteger.valueOf(1L);
        TWO = BigInteger.valueOf(2L);
        BigInteger.valueOf(3L);
    }
    
    public static void checkCandidate(final BigInteger candidate) {
        // Accepts only non-null values of at least 2. A positive signum excludes 0 and negatives,
        // and a bitLength of at least 2 excludes 1, whose bitLength is 1; 2 has bitLength 2 and
        // passes.
        if (candidate != null && candidate.signum() >= 1 && candidate.bitLength() >= 2) {
            return;
        }
        throw new IllegalArgumentException("'candidate' must be non-null and >= 2");
    }
}
