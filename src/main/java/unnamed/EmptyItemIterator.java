/*
 * Reports no elements and throws NoSuchElementException from next, as the Iterator contract
 * requires; it holds no state, so one instance serves all callers.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over nothing, shared by every empty collection.
 */
public final class EmptyItemIterator implements Iterator {
    public static final EmptyItemIterator INSTANCE = new EmptyItemIterator();

    private EmptyItemIterator() {
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
