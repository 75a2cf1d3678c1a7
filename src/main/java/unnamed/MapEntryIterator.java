package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Walks a SortedMapBacking in key order: the array part first, then the tree part. remove()
 * removes the entry last returned.
 */
public final class MapEntryIterator implements Iterator {
    public final SortedMapBacking map;
    public int pos = -1;
    public boolean nextCalledBeforeRemove;
    public Iterator lazyOverflowIterator;

    public MapEntryIterator(SortedMapBacking map) {
        this.map = map;
    }

    @Override
    public boolean hasNext() {
        return this.pos + 1 < this.map.arrayEntries.size()
                || (!this.map.overflow.isEmpty() && overflowIterator().hasNext());
    }

    @Override
    public Object next() {
        this.nextCalledBeforeRemove = true;
        if (++this.pos < this.map.arrayEntries.size()) {
            return this.map.arrayEntries.get(this.pos);
        }
        if (this.map.overflow.isEmpty()) {
            throw new NoSuchElementException();
        }
        return (Map.Entry) overflowIterator().next();
    }

    @Override
    public void remove() {
        if (!this.nextCalledBeforeRemove) {
            throw new IllegalStateException("remove() was called before next()");
        }
        this.nextCalledBeforeRemove = false;
        if (this.pos < this.map.arrayEntries.size()) {
            this.map.removeArrayEntryAt(this.pos--);
        } else {
            overflowIterator().remove();
        }
    }

    // Taken only once the array part is done, since removing from the array refills it from the
    // tree and would leave an earlier tree iterator stale.
    private Iterator overflowIterator() {
        if (this.lazyOverflowIterator == null) {
            this.lazyOverflowIterator = this.map.overflow.entrySet().iterator();
        }
        return this.lazyOverflowIterator;
    }
}
