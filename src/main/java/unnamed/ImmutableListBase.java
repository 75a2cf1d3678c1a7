package unnamed;

import java.util.AbstractList;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

/**
 * Base of the immutable lists: subclasses supply get and size; every change throws
 * UnsupportedOperationException, as AbstractList's defaults do.
 */
public abstract class ImmutableListBase extends AbstractList implements RandomAccess {
    /** Iterator over no elements, shared by the empty collections. */
    public static final ReadOnlyIterator EMPTY_ITERATOR = new ReadOnlyIterator() {
        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public Object next() {
            throw new NoSuchElementException();
        }
    };
}
