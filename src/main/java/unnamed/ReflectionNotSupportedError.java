package unnamed;

/**
 * Thrown when reflection is asked about something it cannot introspect (local functions, lambdas,
 * local variables, type aliases). kind tells the call sites apart.
 */
public final class ReflectionNotSupportedError extends Error {
    public final int kind;

    public ReflectionNotSupportedError(String message, int kind) {
        super(message);
        this.kind = kind;
    }
}
