package unnamed;

/**
 * The pool for blocking work (network, disk).
 */
public final class RxSchedulers {
    public static final Scheduler background = LazyHolder.LAZY_TWO;

    private RxSchedulers() {
    }
}
