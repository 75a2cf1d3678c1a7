package unnamed;

/**
 * A value kept at one slot of a SingletonList.
 */
public final class StoredValue {
    public final Object value;

    public StoredValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
