package unnamed;

/**
 * Shared default states.
 */
public final class ValueDefaults {
    /** State of a value that holds nothing. */
    public static final ValueState EMPTY = new ValueState(null);

    private ValueDefaults() {
    }
}
