package unnamed;

/**
 * A price history kept in the chart cache with the time it was fetched, so it is reused only
 * while fresh.
 */
public final class CachedHistory {
    public final PriceHistory history;
    /** When the history was fetched, in milliseconds since the epoch. */
    public final long time;

    public CachedHistory(PriceHistory history) {
        this.history = history;
        this.time = System.currentTimeMillis();
    }
}
