package unnamed;

import kotlin.collections.AbstractList;

/**
 * Base of the read-only list views over arrays: subclasses give getSize and get, and Kotlin's
 * AbstractList supplies iteration, equality and the rest of List.
 */
public abstract class BaseList extends AbstractList {
    /**
     * Kept from construction; the array views pass 0.
     */
    public final int mode;

    public BaseList(int mode) {
        this.mode = mode;
    }
}
