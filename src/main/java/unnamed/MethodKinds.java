package unnamed;

/**
 * The operations a message's dynamicMethod answers. Ids start at 1; ordinalOf maps an id to
 * the 0-based branch number the messages switch on.
 */
public final class MethodKinds {
    public static final int GET_MEMOIZED_IS_INITIALIZED = 1;
    public static final int SET_MEMOIZED_IS_INITIALIZED = 2;
    public static final int BUILD_MESSAGE_INFO = 3;
    public static final int NEW_MUTABLE_INSTANCE = 4;
    public static final int NEW_BUILDER = 5;
    public static final int GET_DEFAULT_INSTANCE = 6;
    public static final int GET_PARSER = 7;

    private MethodKinds() {
    }

    public static int ordinalOf(int method) {
        if (method < GET_MEMOIZED_IS_INITIALIZED || method > GET_PARSER) {
            throw new IllegalArgumentException("Unknown message method " + method);
        }
        return method - 1;
    }
}
