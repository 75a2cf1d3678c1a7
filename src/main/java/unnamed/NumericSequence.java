package unnamed;

import java.math.BigInteger;

/**
 * A sequence of numbers known by its length and the value it stands for.
 */
public interface NumericSequence {
    int size();

    BigInteger value();
}
