package unnamed;

import java.util.AbstractList;

/**
 * Base of the primitive lists: writes are allowed until {@link #makeImmutable()} is called.
 */
public abstract class AbstractProtobufList extends AbstractList {
    public boolean isMutable = true;

    public boolean isModifiable() {
        return isMutable;
    }

    public final void makeImmutable() {
        isMutable = false;
    }

    /**
     * Throws when the list has been frozen.
     */
    public final void ensureIsMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
