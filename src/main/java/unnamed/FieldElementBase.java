package unnamed;

import java.math.BigInteger;

/**
 * Base of the elements of prime fields GF(p). Subclasses name their prime in a public static
 * {@code fieldPrime} and take the value in a BigInteger constructor; the inverse and the
 * increment are worked out on the integer value from those two.
 */
public abstract class FieldElementBase extends AccountKeyLookup {

    public FieldElementBase(int kind) {
        super(kind);
    }

    public abstract AccountKeyLookup twice();

    public abstract AccountKeyLookup multiplyByPrime();

    /** The inverse of zero does not exist; modInverse then throws ArithmeticException. */
    @Override
    public AccountKeyLookup invert() {
        BigInteger p = fieldPrime();
        return fromValue(toBigInteger().modInverse(p));
    }

    @Override
    public AccountKeyLookup addOne() {
        BigInteger p = fieldPrime();
        return fromValue(toBigInteger().add(BigInteger.ONE).mod(p));
    }

    public BigInteger fieldPrime() {
        try {
            return (BigInteger) getClass().getField("fieldPrime").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " names no fieldPrime", e);
        }
    }

    public AccountKeyLookup fromValue(BigInteger value) {
        try {
            return (AccountKeyLookup) getClass().getConstructor(BigInteger.class).newInstance(value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " cannot be built from a value", e);
        }
    }
}
