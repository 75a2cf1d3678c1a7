/*
 * Every lookup, add and remove scans the first size slots with Objects.equals, so null can be an
 * element and each of these operations takes time linear in size.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

/**
 * Small set kept as one array in insertion order, so IndexedIterator can walk it by index.
 */
public class ArrayBackedSet extends AbstractSet {
    public Object[] elements;
    public int size;

    public ArrayBackedSet(int capacity) {
        // A negative capacity is treated as zero rather than failing.
        this.elements = new Object[Math.max(capacity, 0)];
    }

    public ArrayBackedSet() {
        this(0);
    }

    public int indexOf(Object element) {
        for (int i = 0; i < this.size; i++) {
            if (Objects.equals(this.elements[i], element)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean add(Object element) {
        // Duplicates are rejected before any growth, so the array only grows when a new element is
        // actually stored.
        if (indexOf(element) >= 0) {
            return false;
        }
        if (this.size == this.elements.length) {
            // Growth goes from 0 straight to 4, then by half each time: a full array of 4 becomes
            // 6, then 9, then 13.
            this.elements = Arrays.copyOf(this.elements, this.size < 4 ? 4 : this.size + (this.size >> 1));
        }
        this.elements[this.size++] = element;
        return true;
    }

    /** Removes the element at index, shifting the later ones down by one. */
    public Object removeAt(int index) {
        if (index < 0 || index >= this.size) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        Object old = this.elements[index];
        System.arraycopy(this.elements, index + 1, this.elements, index, this.size - index - 1);
        // The freed last slot is nulled so the array keeps no reference to the removed element.
        this.elements[--this.size] = null;
        return old;
    }

    @Override
    public boolean remove(Object element) {
        int index = indexOf(element);
        if (index < 0) {
            return false;
        }
        removeAt(index);
        return true;
    }

    @Override
    public boolean contains(Object element) {
        return indexOf(element) >= 0;
    }

    @Override
    public void clear() {
        // Only the used slots are cleared; the array keeps its capacity for later adds.
        Arrays.fill(this.elements, 0, this.size, null);
        this.size = 0;
    }

    @Override
    public Iterator iterator() {
        return new IndexedIterator(this);
    }

    @Override
    public int size() {
        return this.size;
    }
}
