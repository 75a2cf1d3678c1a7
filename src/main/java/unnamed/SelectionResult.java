package unnamed;

/**
 * What a resolver made for a type; value is null when the type resolved to nothing.
 */
public final class SelectionResult {
    public final Object value;

    public SelectionResult(Object value) {
        this.value = value;
    }
}
