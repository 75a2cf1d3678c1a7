package unnamed;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Builds an argument list from single values and spread arrays, in the order they are added.
 */
public final class ArgsBuilder {
    public final ArrayList list;

    public ArgsBuilder(int size) {
        this.list = new ArrayList(size);
    }

    public void add(Object element) {
        this.list.add(element);
    }

    /**
     * Adds every element of the array; a null array adds nothing.
     */
    public void addSpread(Object[] elements) {
        if (elements != null && elements.length > 0) {
            this.list.ensureCapacity(this.list.size() + elements.length);
            Collections.addAll(this.list, elements);
        }
    }
}
