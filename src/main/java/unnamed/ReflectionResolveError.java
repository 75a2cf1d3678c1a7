package unnamed;

/**
 * Thrown when a member named in metadata is not found on the class it should belong to; the
 * message lists the members that were found.
 */
public final class ReflectionResolveError extends Error {
    public ReflectionResolveError(String message) {
        super(message);
    }
}
