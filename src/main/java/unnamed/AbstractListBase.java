package unnamed;

import java.util.Iterator;

/**
 * Index-addressed store of values in which unset slots read as null. Subclasses give either
 * {@link #size()} or {@link #getSize()}; each one defaults to the other.
 */
public abstract class AbstractListBase implements Iterable {

    public int size() {
        return getSize();
    }

    public int getSize() {
        return size();
    }

    public abstract void set(int index, Object value);

    public abstract Object get(int index);

    @Override
    public abstract Iterator iterator();
}
