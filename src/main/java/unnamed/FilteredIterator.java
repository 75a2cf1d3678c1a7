package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator that returns only the elements of the backing iterator that pass the predicate.
 * remove() is not supported, because the look-ahead has already moved the backing iterator.
 */
public final class FilteredIterator implements Iterator {
    public final Iterator unfiltered;
    public final ElementPredicate predicate;
    public Object nextValue;
    public boolean ready;

    public FilteredIterator(Iterator unfiltered, ElementPredicate predicate) {
        this.unfiltered = unfiltered;
        this.predicate = predicate;
    }

    @Override
    public boolean hasNext() {
        while (!ready && unfiltered.hasNext()) {
            Object candidate = unfiltered.next();
            if (predicate.apply(candidate)) {
                nextValue = candidate;
                ready = true;
            }
        }
        return ready;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        ready = false;
        Object value = nextValue;
        nextValue = null;
        return value;
    }
}
