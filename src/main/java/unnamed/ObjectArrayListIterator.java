/*
 * Iterates an ObjectArrayList's elements array directly, keeping index on the next non-null slot
 * or past the end, so hasNext only compares index with the length.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the filled slots of an ObjectArrayList in index order, skipping empty ones.
 */
public final class ObjectArrayListIterator implements Iterator {
    public final ObjectArrayList list;
    /**
     * Starts at -1 so the constructor's advance checks slot 0 first.
     */
    public int index = -1;

    public ObjectArrayListIterator(ObjectArrayList list) {
        this.list = list;
        advance();
    }

    private void advance() {
        Object[] elements = list.elements;
        // With elements {a, null, b} and index 0, the loop stops at 2.
        do {
            index++;
        } while (elements != null && index < elements.length && elements[index] == null);
    }

    @Override
    public boolean hasNext() {
        return list.elements != null && index < list.elements.length;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object value = list.elements[index];
        advance();
        return value;
    }
}
