/*
 * Holds zero or one value. add fails once a value is held, and both add and clear bump modCount so
 * that an open ValueIterator can see the change. The three static accessors return modCount, which
 * is protected in AbstractList, to classes outside its subclasses.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;

/**
 * A list of at most one value. Every change bumps the modification count, which ValueIterator
 * checks to fail fast.
 */
public final class ModCountList extends AbstractList {
    public Object value;
    public boolean present;

    public static int readModCount(ModCountList list) {
        return list.modCount;
    }

    public static int getModCount(ModCountList list) {
        return list.modCount;
    }

    public static int currentModCount(ModCountList list) {
        return list.modCount;
    }

    @Override
    public boolean add(Object element) {
        if (present) {
            throw new IllegalStateException("List already holds a value");
        }
        value = element;
        present = true;
        modCount++;
        return true;
    }

    @Override
    public Object get(int index) {
        // Only index 0 of a filled list is valid; for example, get(0) on an empty list reports
        // Size: 0.
        if (!present || index != 0) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size());
        }
        return value;
    }

    @Override
    public int size() {
        return present ? 1 : 0;
    }

    @Override
    public void clear() {
        value = null;
        present = false;
        modCount++;
    }

    @Override
    public Iterator iterator() {
        return new ValueIterator(this);
    }
}
