package unnamed;

import com.bumptech.glide.load.Key;

import java.util.Collections;
import java.util.List;

/**
 * What a DataResolver gives for one model: the key the data is cached under, other keys that
 * name the same data, and the fetcher that obtains it.
 */
public final class LoadResult {
    public final Key sourceKey;
    public final List<Key> alternateKeys;
    public final Object fetcher;

    public LoadResult(Key sourceKey, Object fetcher) {
        this(sourceKey, Collections.<Key>emptyList(), fetcher);
    }

    public LoadResult(Key sourceKey, List<Key> alternateKeys, Object fetcher) {
        if (sourceKey == null || alternateKeys == null || fetcher == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.sourceKey = sourceKey;
        this.alternateKeys = alternateKeys;
        this.fetcher = fetcher;
    }
}
