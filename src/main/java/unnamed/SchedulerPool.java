package unnamed;

/**
 * The shared pools: blocking work, and timers for polling.
 */
public final class SchedulerPool {
    public static final Scheduler IO = LazyHolder.LAZY_TWO;
    public static final Scheduler io = LazyHolder.LAZY_TWO;
    public static final Scheduler shared = LazyHolder.LAZY_ONE;

    private SchedulerPool() {
    }
}
