package unnamed;

import android.content.Context;

/**
 * Application module of the image loader: changes the loader's settings before first use, and
 * says whether modules listed in the manifest are read as well.
 */
public abstract class ImageLoaderModule {
    public abstract void applyOptions(Context context, ClientConfig clientConfig);

    public abstract boolean isManifestParsingEnabled();
}
