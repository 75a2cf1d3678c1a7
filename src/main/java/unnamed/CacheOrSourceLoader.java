/*
 * Loads one item of source data by trying the helper's load entries in order, and caches data
 * found in pendingData before serving it. The cached copy is then read back through a
 * CacheGenerator keyed by that source key; if the cache store does not keep the record, the data
 * goes straight to the callback instead. isDisposed is the step method: each call first drains
 * pendingData, then gives an existing CacheGenerator its turn, then starts the next eligible
 * fetcher. sourceIndex, currentLoadState and activeGenerator persist between calls, so each entry
 * is tried at most once.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.util.Collections;
import java.util.Objects;

public final class CacheOrSourceLoader implements LoadGenerator, FetchCallback {
    public volatile Object pendingData;
    public volatile LoadEntry currentLoadState;
    public volatile SourceDataKey currentKey;
    public volatile int sourceIndex;
    public volatile CacheGenerator activeGenerator;
    public final LoadHelper helper;
    public final LoadCallback callback;

    public CacheOrSourceLoader(LoadHelper loadHelper, LoadCallback loadCallback) {
        this.helper = loadHelper;
        this.callback = loadCallback;
    }

    @Override // unnamed.FetchCallback
    public final void onDataReady(DigestKey key, Object obj, Fetcher fetcher, int i, DigestKey key2) {
        // Forwards key as both the first and last argument, with the data source of the current
        // entry's fetcher rather than i, so currentLoadState must still be set when a fetch result
        // arrives.
        this.callback.onDataReady(key, obj, fetcher, this.currentLoadState.fetcher.dataSource(), key);
    }

    @Override // unnamed.FetchCallback
    public final void onLoadFailed(DigestKey key, Exception exc, Fetcher fetcher, int i) {
        this.callback.onLoadFailed(key, exc, fetcher, this.currentLoadState.fetcher.dataSource());
    }

    @Override // unnamed.LoadGenerator
    public final boolean isDisposed() {
        // Pending data is cleared before caching so a later call does not write it again; false
        // from loadFromCache means the data was already handed to the callback, so the step counts
        // as done.
        if (this.pendingData != null) {
            Object obj = this.pendingData;
            this.pendingData = null;
            try {
                // lets the IOException handler below compile
                if (false) {
                    throw (IOException) null;
                }
                if (!loadFromCache(obj)) {
                    return true;
                }
            } catch (IOException e) {
            }
        }
        // An existing generator runs first; the loop moves on to the next source entry only when
        // that generator returns false.
        if (this.activeGenerator == null || !this.activeGenerator.isDisposed()) {
            this.activeGenerator = null;
            this.currentLoadState = null;
            boolean started = false;
            // Example: with three entries where the first is null and the second is neither
            // cacheable nor has a load path, sourceIndex ends at 3, the third entry's fetcher is
            // started and true is returned; a later call with nothing pending returns false.
            while (!started && this.sourceIndex < this.helper.loadDataList().size()) {
                this.currentLoadState = (LoadEntry) this.helper.loadDataList().get(this.sourceIndex++);
                if (this.currentLoadState != null && (this.helper.cacheStrategy.isCacheable(this.currentLoadState.fetcher.dataSource()) || this.helper.findLoadPath(this.currentLoadState.fetcher.dataClass()) != null)) {
                    LoadEntry entry = this.currentLoadState;
                    // The entry is captured in a local so the callback keeps the entry it was
                    // started for, even after currentLoadState changes.
                    this.currentLoadState.fetcher.load(this.helper.priority, new SourceFetchCallback(this, entry));
                    started = true;
                }
            }
            return started;
        } else {
            return true;
        }
    }

    @Override // unnamed.LoadGenerator
    public final void cancel() {
        // Reads the volatile field once, so a concurrent reset between the null check and the
        // cancel cannot cause a NullPointerException.
        LoadEntry entry = this.currentLoadState;
        if (entry != null) {
            entry.fetcher.cancel();
        }
    }

    public final boolean loadFromCache(Object obj) {
        int timingFlag = LogTiming.flag;
        SystemClock.elapsedRealtimeNanos();
        boolean handedOff = false;
        try {
            // The rewinder gives the data from its start, both for encoding here and again when it
            // is handed off.
            StreamRewinder rewinder = this.helper.context.registry().rewinder(obj);
            Object data = rewinder.rewindAndGet();
            DataEncoder encoder = this.helper.sourceEncoder(data);
            TypedRecord record = new TypedRecord(encoder, data, this.helper.options, 20);
            SourceDataKey dataCacheKey = new SourceDataKey(this.currentLoadState.sourceKey, this.helper.signature);
            CacheStore cache = this.helper.cacheProvider.cache();
            cache.put(dataCacheKey, record);
            if (Log.isLoggable("SourceGenerator", 2)) {
                dataCacheKey.toString();
                obj.toString();
                encoder.toString();
                SystemClock.elapsedRealtimeNanos();
            }
            // A null read-back means the store did not keep the record, so the data goes straight
            // to the callback, the fetcher is not cleaned up here, and false tells isDisposed to
            // stop.
            if (cache.get(dataCacheKey) == null) {
                if (Log.isLoggable("SourceGenerator", 3)) {
                    Objects.toString(this.currentKey);
                    obj.toString();
                }
                handedOff = true;
                this.callback.onDataReady(this.currentLoadState.sourceKey, rewinder.rewindAndGet(), this.currentLoadState.fetcher, this.currentLoadState.fetcher.dataSource(), this.currentLoadState.sourceKey);
                return false;
            }
            // On success, later steps read the data back from the cache under this key through a
            // generator over the single source key, and the fetcher is cleaned up.
            this.currentKey = dataCacheKey;
            this.activeGenerator = new CacheGenerator(Collections.singletonList(this.currentLoadState.sourceKey), this.helper, this);
        } catch (Throwable th) {
            // Cleanup is skipped once the callback has the data, so an exception thrown from
            // inside the callback leaves that fetcher alone.
            if (!handedOff) {
                this.currentLoadState.fetcher.cleanup();
            }
            throw th;
        }
        this.currentLoadState.fetcher.cleanup();
        return true;
    }
}
