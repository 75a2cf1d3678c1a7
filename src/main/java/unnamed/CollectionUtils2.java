package unnamed;

import java.util.Collection;

/**
 * Capacity hints for lists built from an iterable: the exact size when it is a collection, or 10
 * when the size is only known after walking it.
 */
public final class CollectionUtils2 {
    private CollectionUtils2() {
    }

    public static int collectionSizeOrDefault(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }

    public static int sizeOrDefault(Iterable iterable) {
        return collectionSizeOrDefault(iterable);
    }
}
