package unnamed;

public abstract class LazyHolder {
    public static final Scheduler LAZY_ONE = Util.createScheduler(new IndexedSupplier(4));
    public static final Scheduler LAZY_TWO = Util.createScheduler(new IndexedSupplier(1));
    public static final Scheduler LAZY_THREE = Util.createScheduler(new IndexedSupplier(2));
    public static final Scheduler LAZY_FOUR;
    /**
     * The names the callers use: blocking work on LAZY_TWO, timers and intervals on LAZY_ONE.
     */
    public static final Scheduler background = LAZY_TWO, io = LAZY_TWO, computation = LAZY_ONE, TIMER = LAZY_ONE;

    static {
        int marker = InitTrigger.marker;
        LAZY_FOUR = Util.createScheduler(new IndexedSupplier(3));
    }
}
