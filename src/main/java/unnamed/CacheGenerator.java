package unnamed;

import java.io.File;
import java.util.List;

/**
 * Reads a load's data back from the disk cache: for each source key in turn it looks up the
 * cached file and tries the entries that can read that file, until one starts.
 */
public final class CacheGenerator implements LoadGenerator, Fetcher.DataCallback {
    /** Data read back from the disk cache. */
    private static final int DATA_DISK_CACHE = 2;

    public final List keys;
    public final LoadHelper helper;
    public final FetchCallback callback;
    private int keyIndex = -1;
    private DigestKey sourceKey;
    private List fileEntries;
    private int entryIndex;
    private File cacheFile;
    private volatile LoadEntry current;

    public CacheGenerator(List keys, LoadHelper helper, FetchCallback callback) {
        this.keys = keys;
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public boolean isDisposed() {
        while (this.fileEntries == null || this.entryIndex >= this.fileEntries.size()) {
            this.keyIndex++;
            if (this.keyIndex >= this.keys.size()) {
                return false;
            }
            DigestKey key = (DigestKey) this.keys.get(this.keyIndex);
            File file = this.helper.cacheProvider.cache().get(new SourceDataKey(key, this.helper.signature));
            if (file != null) {
                this.sourceKey = key;
                this.cacheFile = file;
                this.fileEntries = this.helper.fileEntries(file);
                this.entryIndex = 0;
            }
        }
        this.current = null;
        boolean started = false;
        while (!started && this.entryIndex < this.fileEntries.size()) {
            LoadEntry entry = (LoadEntry) this.fileEntries.get(this.entryIndex++);
            // Only entries whose data can be decoded into the requested resource are started.
            if (entry != null && this.helper.findLoadPath(entry.fetcher.dataClass()) != null) {
                this.current = entry;
                started = true;
                entry.fetcher.load(this.helper.priority, this);
            }
        }
        return started;
    }

    @Override
    public void cancel() {
        LoadEntry entry = this.current;
        if (entry != null) {
            entry.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(Object data) {
        this.callback.onDataReady(this.sourceKey, data, this.current.fetcher, DATA_DISK_CACHE, this.sourceKey);
    }

    @Override
    public void onLoadFailed(Exception e) {
        this.callback.onLoadFailed(this.sourceKey, e, this.current.fetcher, DATA_DISK_CACHE);
    }
}
