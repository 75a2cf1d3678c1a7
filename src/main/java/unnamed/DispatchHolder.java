package unnamed;

/**
 * Holds one shared DispatchFunction, so selection callbacks that keep no state reuse it instead of
 * allocating their own.
 */
public final class DispatchHolder {
    public static final DispatchFunction INSTANCE = new DispatchFunction(0);

    private DispatchHolder() {
    }
}
