package unnamed;

/**
 * Told when a fetcher started by a generator has data, or has failed. dataSource says where the
 * data came from (2 the data disk cache, 1 a remote source, 0 local).
 */
public interface FetchCallback {
    /**
     * attemptedKey is the key the data was asked for under; it differs from sourceKey when the
     * data was found under an alternate key.
     */
    void onDataReady(DigestKey sourceKey, Object data, Fetcher fetcher, int dataSource, DigestKey attemptedKey);

    void onLoadFailed(DigestKey attemptedKey, Exception e, Fetcher fetcher, int dataSource);
}
