package unnamed;

/**
 * Decides whether one item passes a filter.
 */
public interface ItemPredicate {
    boolean test(Object item);
}
