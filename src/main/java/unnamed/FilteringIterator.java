/*
 * Wraps an iterator and yields only the elements the predicate accepts, looking one element ahead.
 * hasNext does the search and buffers the match in nextValue, and next hands it over, so the two
 * share the state field. The constructor and next set state 2 (nothing buffered), a match sets 1,
 * running out sets 3, and 4 marks a search in progress.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteringIterator extends ReadOnlyIterator {
    public final Iterator iterator;
    public Object nextValue;
    public final ObjectPredicate predicate;
    public int state;

    public FilteringIterator(Iterator unfiltered, ObjectPredicate predicate) {
        this.iterator = unfiltered;
        this.predicate = predicate;
        this.state = 2;
    }

    @Override
    public final boolean hasNext() {
        Object value;
        int i;
        int state = this.state;
        // A call made while a search is running, for example from inside the predicate, lands here
        // and throws.
        if (state == 4) {
            throw new IllegalStateException();
        }
        switch (EditTextUtils.ordinalOf(state)) {
            case 0:
                return true;
            case 2:
                return false;
            default:
                // Set before pulling from the source so that a reentrant call is caught by the
                // check above.
                this.state = 4;
                do {
                    i = 0;
                    if (!this.iterator.hasNext()) {
                        this.state = 3;
                        value = null;
                        break;
                    }
                    value = this.iterator.next();
                } while (!this.predicate.apply(value));
                this.nextValue = value;
                // i becomes 1 only when the loop above hit the end of the source.
                if (this.state == 3) {
                    i = 1;
                }
                if (i != 0) {
                    return false;
                }
                this.state = 1;
                return true;
        }
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            // Resetting to 2 makes the next hasNext search again, and clearing nextValue drops the
            // reference to the handed-out element.
            this.state = 2;
            Object result = this.nextValue;
            this.nextValue = null;
            return result;
        }
        throw new NoSuchElementException();
    }
}
