package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator over the values of an AbstractListBase. Kind 2 is the single-value list: its one value
 * is returned once. Any other kind walks the indices 0 until size() and skips unset slots.
 */
public final class ArrayMapIterator implements Iterator {
    public final AbstractListBase list;
    public final int kind;
    public int index;
    public boolean done;

    public ArrayMapIterator(AbstractListBase list, int kind) {
        this.list = list;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        if (kind == 2) {
            return !done;
        }
        while (index < list.size() && list.get(index) == null) {
            index++;
        }
        return index < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        if (kind == 2) {
            done = true;
            return ((SingletonList) list).value;
        }
        return list.get(index++);
    }
}
