package unnamed;

/**
 * Immutable state held by a CopyableValue; equal when the held values are equal.
 */
public final class ValueState {
    public final Object value;

    public ValueState(Object value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ValueState && java.util.Objects.equals(value, ((ValueState) o).value);
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }
}
