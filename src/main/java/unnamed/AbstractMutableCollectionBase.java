package unnamed;

import kotlin.collections.AbstractMutableSet;

/**
 * Base of the OrderedMapBuilder views: a mutable set whose subclasses give getSize and the element
 * operations.
 */
public abstract class AbstractMutableCollectionBase extends AbstractMutableSet {
    /**
     * Kept from construction; the views pass 0.
     */
    public final int mode;

    public AbstractMutableCollectionBase(int mode) {
        this.mode = mode;
    }
}
