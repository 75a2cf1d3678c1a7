package unnamed;

/**
 * An error queued among the values of a serialized stream, so it is delivered in its place after
 * the values before it.
 */
public final class ErrorSignal {
    public final Throwable error;

    public ErrorSignal(Throwable error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "ErrorSignal[" + error + "]";
    }
}
