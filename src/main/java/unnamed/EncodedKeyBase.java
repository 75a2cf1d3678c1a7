package unnamed;

import java.security.Key;

import org.bouncycastle.util.Arrays;

/**
 * Equality and hash for the provider's key classes: two keys are equal when they are of the same
 * class and their encodings match.
 */
public abstract class EncodedKeyBase implements Key {
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        return other != null && other.getClass() == getClass()
                && encodingsEqual(getEncoded(), ((Key) other).getEncoded());
    }

    /** Compares two encodings; private keys override this to compare in constant time. */
    protected boolean encodingsEqual(byte[] mine, byte[] theirs) {
        return Arrays.areEqual(mine, theirs);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(getEncoded());
    }
}
