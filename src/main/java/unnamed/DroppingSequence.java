/*
 * Skips the first count elements of the source lazily, and lets a further drop fold both counts
 * into one wrapper over the same source instead of stacking wrappers.
 */
package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * The elements of the source after the first count.
 */
public final class DroppingSequence implements DroppableSequence {
    public final Sequence sequence;
    public final int count;

    public DroppingSequence(Sequence sequence, int count) {
        if (count < 0) {
            throw new IllegalArgumentException("count must be non-negative, but was " + count + '.');
        }
        this.sequence = sequence;
        this.count = count;
    }

    @Override
    public Sequence drop(int n) {
        // Example: count 3 and drop(2) give one wrapper skipping 5, while count Integer.MAX_VALUE
        // and drop(1) make total negative.
        int total = count + n;
        // On overflow, drop in two steps instead of one.
        return total < 0 ? new DroppingSequence(this, n) : new DroppingSequence(sequence, total);
    }

    @Override
    public Iterator iterator() {
        final Iterator it = sequence.iterator();
        return new Iterator() {
            int left = count;

            // Does its work on the first hasNext or next; later calls find left at 0 or the source
            // used up, and a source of count or fewer elements yields nothing.
            void skip() {
                while (left > 0 && it.hasNext()) {
                    it.next();
                    left--;
                }
            }

            @Override
            public boolean hasNext() {
                skip();
                return it.hasNext();
            }

            @Override
            public Object next() {
                skip();
                return it.next();
            }
        };
    }
}
