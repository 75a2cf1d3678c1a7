package unnamed;

/**
 * Unchecked failure tagged with a kind code, so one type can stand for several failure reasons:
 * 8 marks a value no branch of a when/switch handles, 3 a rejected argument.
 */
public class ResponseException extends RuntimeException {
    public final int kind;

    public ResponseException(int kind) {
        super();
        this.kind = kind;
    }

    public ResponseException(String message, int kind) {
        super(message);
        this.kind = kind;
    }
}
