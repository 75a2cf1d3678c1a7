package unnamed;

import java.util.Arrays;

/**
 * The factors a sequence's size is scaled by, in order. Equal when the factors are equal, so
 * scaled sequences compare by content.
 */
public final class FactorArray {
    public final int[] values;

    public FactorArray(int[] values) {
        this.values = values;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof FactorArray && Arrays.equals(values, ((FactorArray) other).values));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }
}
