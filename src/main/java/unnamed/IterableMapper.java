package unnamed;

/**
 * Mapping between one element and zero-or-more elements, which can be iterated.
 */
public interface IterableMapper {
    /**
     * Returns the elements one value maps to; may be empty.
     */
    Iterable expand(Object value);
}
