package unnamed;

/**
 * A key for an optional capability a module may carry; fetchFor returns the value stored under it.
 */
public interface SourceQuery {
}
