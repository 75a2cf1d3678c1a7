package unnamed;

import java.util.Iterator;

/**
 * This class implements an immutable list that contains a single element at a fixed index;
 * every other index reads as <code>null</code>.
 */
public final class SingletonList extends AbstractListBase {
    public final StoredValue value;
    public final int index;

    /**
     * Creates a new immutable <code>SingletonList</code> with a single element <code>value</code>
     * at the specified <code>index</code>
     * @param value element of <code>SingletonList</code>.
     * @param index position of the element.
     */
    public SingletonList(StoredValue value, int index) {
        this.value = value;
        this.index = index;
    }

    /**
     * Any write throws, which keeps the list immutable.
     */
    @Override
    public void set(int i, Object obj) {
        throw new IllegalStateException();
    }

    /**
     * Size is 1 whatever index holds, so get(0) gives null when index is not 0.
     */
    @Override public int getSize() {
        return 1;
    }

    @Override public Iterator iterator() {
        return new ArrayMapIterator(this, 2);
    }

    /**
     * There is no bounds check: any other index, even a negative one, yields null.
     */
    @Override public Object get(int i) {
        return index == i ? value : null;
    }
}
