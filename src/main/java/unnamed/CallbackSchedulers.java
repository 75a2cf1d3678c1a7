package unnamed;

/**
 * Where balance results are merged: the computation pool, so merging never waits on I/O.
 */
public final class CallbackSchedulers {
    public static final Scheduler DEFAULT = LazyHolder.LAZY_ONE;

    private CallbackSchedulers() {
    }
}
