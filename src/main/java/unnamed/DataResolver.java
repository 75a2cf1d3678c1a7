package unnamed;

import com.bumptech.glide.load.Options;

/**
 * Turns a model (a Uri, a url) into the data needed to load it, when it accepts that model.
 */
public interface DataResolver {
    boolean accepts(Object model);

    /** The key and fetcher for the model at the given size, or null when it cannot be loaded. */
    LoadResult buildLoadData(Object model, int width, int height, Options options);
}
