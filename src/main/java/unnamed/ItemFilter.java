/*
 * Predicate that decides whether a TokenUpdate item passes a filter.
 */
package unnamed;

public interface ItemFilter {
    boolean matches(TokenUpdate item);
}
