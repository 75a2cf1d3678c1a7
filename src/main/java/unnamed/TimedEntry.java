/*
 * Immutable record of a token cache entry, the timestamp given with it and a pending flag, all
 * fixed at construction.
 */
package unnamed;

public final class TimedEntry {
    public final TokenCacheEntry entry;
    public final long timestamp;
    public final boolean pending;

    public TimedEntry(TokenCacheEntry entry, long timestamp, boolean pending) {
        this.entry = entry;
        this.timestamp = timestamp;
        this.pending = pending;
    }
}
