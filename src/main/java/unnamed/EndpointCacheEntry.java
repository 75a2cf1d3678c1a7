package unnamed;

/**
 * The outcome of one check of an Esplora endpoint: null when it answered as expected, else why
 * not, with the time of the check.
 */
public final class EndpointCacheEntry {
    public final String status;
    public final long timestamp;

    public EndpointCacheEntry(String status, long timestamp) {
        this.status = status;
        this.timestamp = timestamp;
    }
}
