package unnamed;

/**
 * Error that carries a numeric code, shown in its message.
 */
public class ErrorBase extends Exception {
    public final int code;

    public ErrorBase(int code) {
        super("Error code: " + code);
        this.code = code;
    }
}
