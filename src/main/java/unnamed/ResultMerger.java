package unnamed;

/**
 * The identity function: passes each value (or source) on as it is.
 */
public enum ResultMerger implements ThrowingFunction<Object, Object> {
    DEFAULT;

    @Override
    public Object apply(Object value) {
        return value;
    }
}
