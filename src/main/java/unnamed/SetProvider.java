package unnamed;

/**
 * The members (functions, properties, nested classifiers) reachable from a class or type, looked
 * up by name.
 */
public interface SetProvider extends QueryProvider {
}
