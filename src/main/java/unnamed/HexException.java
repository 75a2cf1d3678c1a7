package unnamed;

/**
 * Thrown when bytes cannot be encoded or decoded (hex text, DER objects). The kind tells which
 * step failed, and the original failure is kept as the cause.
 */
public final class HexException extends IllegalStateException {
    public final int kind;

    public HexException(String message, Throwable cause, int kind) {
        super(message, cause);
        this.kind = kind;
    }
}
