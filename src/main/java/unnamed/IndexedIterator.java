/*
 * A mutable iterator that walks by index over either a ListBackingMap's keys (kind 0), its values
 * (kind 1) or an ArrayBackedSet's elements (kind 2 or any other value). hasNext compares against a
 * size captured at construction, which changes only through this iterator's remove. Calls to next
 * and remove must alternate: each remove needs a preceding next.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexedIterator implements Iterator, kotlin.jvm.internal.markers.KMutableIterator {
    /**
     * next sets this and remove clears it, so two removes in a row fail with
     * IllegalStateException.
     */
    public boolean canRemove;
    public int position;
    public int size;
    public int kind;
    public Object source;

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object obj;
        switch (this.kind) {
            case 0:
                obj = ((ListBackingMap) this.source).keyAt(this.position);
                break;
            case 1:
                obj = ((ListBackingMap) this.source).valueAt(this.position);
                break;
            default:
                obj = ((ArrayBackedSet) this.source).elements[this.position];
                break;
        }
        this.position++;
        this.canRemove = true;
        return obj;
    }

    @Override
    public final void remove() {
        if (this.canRemove) {
            // Steps back to the element just returned. After the removal the following element
            // shifts into this index, so position is already correct for the next call. Example:
            // size 3, after two next calls position is 2; remove deletes index 1, position becomes
            // 1 and size becomes 2.
            int index = this.position - 1;
            this.position = index;
            switch (this.kind) {
                case 0:
                    ((ListBackingMap) this.source).removeAt(index);
                    break;
                case 1:
                    ((ListBackingMap) this.source).removeAt(index);
                    break;
                default:
                    Object obj = this.source;
                    ((ArrayBackedSet) obj).removeAt(index);
                    break;
            }
            this.size--;
            this.canRemove = false;
            return;
        }
        throw new IllegalStateException("Call next() before removing an element.");
    }

    /**
     * Leaves kind 0 and source null; the other constructors fill them in.
     */
    public IndexedIterator(int size) {
        this.size = size;
    }

    public IndexedIterator(ArrayBackedSet set) {
        this(set.size);
        this.kind = 2;
        this.source = set;
    }

    public IndexedIterator(ListBackingMap map, int kind) {
        this(map.size);
        this.kind = kind;
        this.source = map;
    }
}
