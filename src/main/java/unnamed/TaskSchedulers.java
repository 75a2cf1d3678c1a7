package unnamed;

/**
 * The pool for blocking work (network, disk).
 */
public final class TaskSchedulers {
    public static final Scheduler io = LazyHolder.LAZY_TWO;

    private TaskSchedulers() {
    }
}
