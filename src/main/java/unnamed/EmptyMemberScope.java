/*
 * Holds no items at all: lookups by name return null, it always reports itself empty, iteration
 * uses one shared empty iterator, and the membership check is delegated to the shared default.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyMemberScope implements ItemCollection {
    @Override
    public final boolean contains(ClassName className) {
        return ItemCollectionDefaults.contains(this, className);
    }

    @Override
    public final AnnotationEntry find(ClassName fqName) {
        return null;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final Iterator iterator() {
        return EmptyItemIterator.INSTANCE;
    }

    @Override
    public final String toString() {
        return "EMPTY";
    }
}
