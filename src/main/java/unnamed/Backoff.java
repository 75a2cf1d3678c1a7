package unnamed;

/**
 * Delays between retries: the first retry waits initialDelayMs, and the wait never grows past
 * maxDelayMs.
 */
public final class Backoff {
    public final long initialDelayMs;
    public final long maxDelayMs;

    public Backoff(long initialDelayMs, long maxDelayMs) {
        this.initialDelayMs = initialDelayMs;
        this.maxDelayMs = maxDelayMs;
    }
}
