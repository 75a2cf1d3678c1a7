package unnamed;

/**
 * Where Bitcoin balance lookups run: the pool for blocking work.
 */
public final class BitcoinSchedulers {
    public static final Scheduler SCHEDULER = LazyHolder.LAZY_TWO;

    private BitcoinSchedulers() {
    }
}
