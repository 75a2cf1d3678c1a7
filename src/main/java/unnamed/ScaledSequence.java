/*
 * Wraps another NumericSequence with a factor array: the size is scaled by the last factor, the
 * value comes from the inner sequence, and identity depends on both parts.
 */
package unnamed;

import java.math.BigInteger;

public final class ScaledSequence implements NumericSequence {

    public final NumericSequence inner;

    public final FactorArray factors;

    public ScaledSequence(NumericSequence inner, FactorArray factors) {
        this.inner = inner;
        this.factors = factors;
    }

    /** The inner size times the last factor. */
    @Override
    public int size() {
        int[] values = factors.values;
        // For an inner size of 3 and factors [2, 5] this gives 15; an empty array throws, and very
        // large products wrap around.
        return inner.size() * values[values.length - 1];
    }

    @Override
    public BigInteger value() {
        return inner.value();
    }

    @Override
    public int hashCode() {
        // Uses the same two parts as equals, so equal instances hash alike; rotating the factors
        // hash keeps identical hashes in the two parts from simply cancelling.
        return inner.hashCode() ^ Integer.rotateLeft(factors.hashCode(), 16);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScaledSequence)) {
            return false;
        }
        ScaledSequence that = (ScaledSequence) other;
        return inner.equals(that.inner) && factors.equals(that.factors);
    }
}
