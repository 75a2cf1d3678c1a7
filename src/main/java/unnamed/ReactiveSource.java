package unnamed;

/**
 * A unit of work that produces one value when run, typically inside a database transaction.
 */
public interface ReactiveSource {
    Object execute();
}
