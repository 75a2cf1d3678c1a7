/*
 * Pairs an object reference with an int, so two keys are equal only when they hold the identical
 * reference and the same index.
 */
package unnamed;

public final class IdentityKey {
    public final Object reference;
    public final int index;

    public IdentityKey(Object obj, int i) {
        this.reference = obj;
        this.index = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IdentityKey)) {
            return false;
        }
        IdentityKey identityKey = (IdentityKey) obj;
        return this.reference == identityKey.reference && this.index == identityKey.index;
    }

    @Override
    public final int hashCode() {
        // For example, an identity hash of 2 and an index of 3 give 2*65535+3 = 131073. Larger
        // products wrap around in int arithmetic.
        return (System.identityHashCode(this.reference) * 65535) + this.index;
    }
}
