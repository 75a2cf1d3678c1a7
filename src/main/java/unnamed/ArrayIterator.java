/*
 * Walks an array front to back with one cursor and acts as its own Iterable, so a second for-each
 * over the same object resumes where the first stopped instead of restarting; removal is refused.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator implements Iterator, Iterable {
    /**
     * Held as passed, not copied, so later writes into the array show up in iteration.
     */
    public final Object[] elements;
    public int index;

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return this;
    }

    public ArrayIterator(Object[] elements) {
        this.elements = elements;
        this.index = 0;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.index < this.elements.length;
    }

    @Override // java.util.Iterator
    public final Object next() {
        int i = this.index;
        Object[] items = this.elements;
        if (i < items.length) {
            this.index = i + 1;
            return items[i];
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
