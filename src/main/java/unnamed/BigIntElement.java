package unnamed;

import java.math.BigInteger;

/**
 * An integer element such as a group generator, kept as its BigInteger; equal when the numbers
 * are equal.
 */
public final class BigIntElement {
    public final BigInteger value;

    public BigIntElement(BigInteger value) {
        if (value == null) {
            throw new NullPointerException("value");
        }
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BigIntElement && value.equals(((BigIntElement) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
