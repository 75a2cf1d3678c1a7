/*
 * Image-loader module hook that leaves the options unchanged and keeps manifest parsing switched
 * on.
 */
package unnamed;

import android.content.Context;

public abstract class GlideConfigModule extends ImageLoaderModule {
    public void applyOptions(Context context, ClientConfig clientConfig) {
    }

    public boolean isManifestParsingEnabled() {
        return true;
    }
}
