/*
 * Immutable pairing of a TokenCacheEntry with a long timestamp.
 */
package unnamed;

public final class TimestampedEntry {

    public final TokenCacheEntry entry;
    public final long timestamp;

    public TimestampedEntry(TokenCacheEntry entry, long timestamp) {
        this.entry = entry;
        this.timestamp = timestamp;
    }
}
