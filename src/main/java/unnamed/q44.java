package unnamed;

/**
 * Predicate over single elements, as used by FilteredCollection.
 */
public interface q44 {
    boolean apply(Object input);
}
