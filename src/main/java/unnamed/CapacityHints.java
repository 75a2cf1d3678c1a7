package unnamed;

import java.util.Collection;

/**
 * Capacity hints for lists built from an iterable: the exact size when it is a collection, or 10
 * when the size is only known after walking it.
 */
public final class CapacityHints {
    private CapacityHints() {
    }

    public static int collectionSizeOrDefault(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }

    public static int sizeOrDefault(Iterable iterable) {
        return collectionSizeOrDefault(iterable);
    }

    /**
     * A hash map capacity that holds expectedSize entries without rehashing at the default load
     * factor of 0.75.
     */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) ((float) expectedSize / 0.75F + 1.0F);
        }
        return Integer.MAX_VALUE;
    }
}
