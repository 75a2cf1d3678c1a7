package unnamed;

/**
 * A completion callback handed to a session action: one instance is told of success, another
 * of failure.
 */
public interface Callback2 {
}
