package unnamed;

/**
 * Produces a value from the components the given container holds.
 */
public interface ValueProvider {
    Object provide(ComponentContainer context);
}
