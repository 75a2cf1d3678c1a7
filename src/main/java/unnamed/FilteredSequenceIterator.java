/*
 * Fills the read-ahead slot: calcNext pulls source elements until one whose predicate answer
 * equals sendWhen, storing it with state 1, or sets state 0 once the source runs out.
 */
package unnamed;

import java.util.Iterator;

/**
 * Reads ahead to the next element that passes the FilteredSequence's predicate.
 */
public final class FilteredSequenceIterator extends ReadAheadIterator {
    public final FilteredSequence owner;
    public final Iterator iterator;

    public FilteredSequenceIterator(FilteredSequence owner) {
        this.owner = owner;
        this.iterator = owner.sequence.iterator();
    }

    void calcNext() {
        while (iterator.hasNext()) {
            Object item = iterator.next();
            // The predicate's result is unboxed and compared, so with sendWhen false an element
            // the predicate rejects is the one kept.
            if (((Boolean) owner.predicate.invoke(item)) == owner.sendWhen) {
                nextItem = item;
                nextState = 1;
                return;
            }
        }
        nextState = 0;
    }
}
