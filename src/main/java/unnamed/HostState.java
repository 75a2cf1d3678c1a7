package unnamed;

/**
 * Failures of one price host, so a host that keeps failing is left alone for a while (see
 * TokenPriceApi.fetchWithRetry). Read and written only while holding the object's lock.
 */
public final class HostState {
    public int failureCount;
    /** When the last failure happened (milliseconds); 0 after a success. */
    public long lastFailureMillis;
}
