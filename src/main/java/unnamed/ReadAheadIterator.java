package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator that works out its next element only when asked for it: calcNext either makes
 * nextItem ready (nextState 1) or finds there are no more (nextState 0).
 */
public abstract class ReadAheadIterator implements Iterator {
    /**
     * -1 not yet looked, 0 no more elements, 1 nextItem is ready.
     */
    public int nextState = -1;
    public Object nextItem;

    abstract void calcNext();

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
