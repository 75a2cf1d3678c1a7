package unnamed;

import java.util.AbstractSet;

/**
 * Base of the immutable sets. A set backed by an array of its elements says so through
 * internalArray and its bounds, so copies can take the array directly.
 */
public abstract class ImmutableSetBase extends AbstractSet {
    /** The elements as a list, made on first use. */
    public transient ImmutableListBase cachedList;

    /** Copies the elements into dst from index 0; returns how many were copied. */
    public int copyIntoArray(Object[] dst) {
        int i = 0;
        for (Object element : this) {
            dst[i++] = element;
        }
        return i;
    }

    /** The backing array of the elements in order, or null when the set has none. */
    public Object[] internalArray() {
        return null;
    }

    /** Index of the first element in internalArray; only asked when that is not null. */
    public int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    /** Index after the last element in internalArray; only asked when that is not null. */
    public int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }
}
