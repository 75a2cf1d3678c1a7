package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Contract for a source that is set up with parameters and a random generator, then hands out
 * BigInteger values one nextValue call at a time.
 */
public interface BigIntegerCipher {
    void applyParameters(BigInteger inputLength, BigInteger outputLength, byte[] blockSize);

    void initRandom(BigInteger biv, SecureRandom random);

    BigInteger nextValue();

    boolean isEnabled();
}
