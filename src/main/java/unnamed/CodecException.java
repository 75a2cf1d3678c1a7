package unnamed;

/**
 * Thrown when a value cannot be turned into its text form. The failure that caused it is set
 * afterwards in {@link #underlying} and reported as the cause.
 */
public final class CodecException extends IllegalStateException {
    public final int kind;
    public Throwable underlying;

    public CodecException(String message, int kind) {
        super(message);
        this.kind = kind;
    }

    @Override
    public Throwable getCause() {
        return underlying;
    }
}
