package unnamed;

/**
 * Hears the outcome of one source fetch of a {@link CacheOrSourceLoader}. Outcomes of an entry
 * that is no longer the loader's current one are dropped, since the loader has moved on.
 */
public final class SourceFetchCallback implements Fetcher.DataCallback {
    public final CacheOrSourceLoader loader;
    public final LoadEntry entry;

    public SourceFetchCallback(CacheOrSourceLoader loader, LoadEntry entry) {
        this.loader = loader;
        this.entry = entry;
    }

    @Override
    public void onDataReady(Object data) {
        CacheOrSourceLoader loader = this.loader;
        if (loader.currentLoadState != this.entry) {
            return;
        }
        Fetcher fetcher = this.entry.fetcher;
        // Cacheable data is kept and the job is run again, so it is written to the disk cache on
        // the job's own thread.
        if (data != null && loader.helper.cacheStrategy.isCacheable(fetcher.dataSource())) {
            loader.pendingData = data;
            loader.callback.reschedule();
            return;
        }
        loader.callback.onDataReady(this.entry.sourceKey, data, fetcher, fetcher.dataSource(), loader.currentKey);
    }

    @Override
    public void onLoadFailed(Exception e) {
        CacheOrSourceLoader loader = this.loader;
        if (loader.currentLoadState != this.entry) {
            return;
        }
        loader.callback.onLoadFailed(loader.currentKey, e, this.entry.fetcher, this.entry.fetcher.dataSource());
    }
}
