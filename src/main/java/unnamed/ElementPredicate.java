package unnamed;

/**
 * Predicate over single elements, as used by FilteredCollection.
 */
public interface ElementPredicate {
    boolean apply(Object input);
}
