package unnamed;

/**
 * Produces a value for the given request builder.
 */
public interface ValueProvider {
    Object provide(RequestBuilder context);
}
