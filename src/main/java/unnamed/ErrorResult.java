package unnamed;

/**
 * The outcome of a step that may fail: a code (0 when the step went on as planned) and a
 * message for the user, null when there is nothing to say.
 */
public final class ErrorResult {
    public final int code;
    public final String message;

    public ErrorResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isError() {
        return code != 0;
    }
}
