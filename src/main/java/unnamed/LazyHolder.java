package unnamed;

public abstract class LazyHolder {
    public static final Scheduler LAZY_ONE = Util.createScheduler(new IndexedSupplier(4));
    public static final Scheduler LAZY_TWO = Util.createScheduler(new IndexedSupplier(1));
    public static final Scheduler LAZY_THREE = Util.createScheduler(new IndexedSupplier(2));
    public static final Scheduler LAZY_FOUR;

    static {
        int marker = InitTrigger.marker;
        LAZY_FOUR = Util.createScheduler(new IndexedSupplier(3));
    }
}
