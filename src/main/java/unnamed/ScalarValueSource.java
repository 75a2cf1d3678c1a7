package unnamed;

/**
 * A source that holds at most one value, known when it is built, so operators can read it
 * directly instead of subscribing.
 */
public interface ScalarValueSource {
    Object call();
}
