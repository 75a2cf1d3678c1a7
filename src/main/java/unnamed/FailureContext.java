package unnamed;

/**
 * Says where a failure happened; kept beside the cause by WrappedRuntimeException.
 */
public final class FailureContext {
    public final String description;

    public FailureContext(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
