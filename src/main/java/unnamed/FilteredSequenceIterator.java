package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Reads ahead to the next element that passes the FilteredSequence's predicate.
 */
public final class FilteredSequenceIterator implements Iterator {
    public final FilteredSequence owner;
    public final Iterator iterator;
    /**
     * -1 not yet looked, 0 no more elements, 1 nextItem is ready.
     */
    public int nextState = -1;
    public Object nextItem;

    public FilteredSequenceIterator(FilteredSequence owner) {
        this.owner = owner;
        this.iterator = owner.sequence.iterator();
    }

    void calcNext() {
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (((Boolean) owner.predicate.invoke(item)) == owner.sendWhen) {
                nextItem = item;
                nextState = 1;
                return;
            }
        }
        nextState = 0;
    }

    @Override
    public boolean hasNext() {
        if (nextState == -1) {
            calcNext();
        }
        return nextState == 1;
    }

    @Override
    public Object next() {
        if (nextState == -1) {
            calcNext();
        }
        if (nextState == 0) {
            throw new NoSuchElementException();
        }
        Object result = nextItem;
        nextItem = null;
        nextState = -1;
        return result;
    }
}
