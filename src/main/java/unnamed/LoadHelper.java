package unnamed;

import java.io.File;
import java.util.List;

/**
 * What one load needs from its request and from the registry: the entries that can fetch the
 * model, the disk cache, the cache strategy and the encoders and load paths by data class.
 */
public final class LoadHelper {
    public final List loadData;
    public final CacheStrategy cacheStrategy;
    public final int priority;
    public final LoadContext context;
    public final Object options;
    /** Changes when the model's content changes, so older cached data is not used. */
    public final DigestKey signature;
    public final CacheProvider cacheProvider;

    public LoadHelper(List loadData, CacheStrategy cacheStrategy, int priority, LoadContext context, Object options, DigestKey signature, CacheProvider cacheProvider) {
        this.loadData = loadData;
        this.cacheStrategy = cacheStrategy;
        this.priority = priority;
        this.context = context;
        this.options = options;
        this.signature = signature;
        this.cacheProvider = cacheProvider;
    }

    /** The entries that can fetch the model, in the order they are tried. */
    public List loadDataList() {
        return this.loadData;
    }

    /** The encoder that writes data of this class to the disk cache. */
    public DataEncoder sourceEncoder(Object data) {
        DataEncoder encoder = this.context.registry().sourceEncoder(data);
        if (encoder == null) {
            throw new IllegalStateException("No source encoder for " + data.getClass());
        }
        return encoder;
    }

    /** The path that decodes data of this class into the requested resource, or null. */
    public Object findLoadPath(Class dataClass) {
        return this.context.registry().loadPath(dataClass);
    }

    /** The entries that can read a file from the disk cache. */
    public List fileEntries(File file) {
        return this.context.registry().loadEntries(file);
    }

    /** Which data sources are worth keeping in the disk cache. */
    public interface CacheStrategy {
        boolean isCacheable(int dataSource);
    }

    /** Where the registry of the running image loader is found. */
    public interface LoadContext {
        Registry registry();
    }

    /** Encoders, rewinders, load paths and fetchers, by data class. */
    public interface Registry {
        StreamRewinder rewinder(Object data);

        DataEncoder sourceEncoder(Object data);

        Object loadPath(Class dataClass);

        List loadEntries(Object model);
    }

    /** Opens the disk cache when it is first needed. */
    public interface CacheProvider {
        CacheStore cache();
    }
}
