package unnamed;

/**
 * The lifecycle ended: it will give no more states.
 */
public final class LifecycleTerminate extends ConnectionEvent {
    public static final LifecycleTerminate a = new LifecycleTerminate();

    private LifecycleTerminate() {
    }

    @Override
    public final String toString() {
        return "OnLifecycle.Terminate";
    }
}
