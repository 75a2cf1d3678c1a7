/*
 * Glide Transformation that hands back the same resource it receives and writes nothing into the
 * disk cache key digest.
 */
package unnamed;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

import java.security.MessageDigest;

public final class IdentityTransform implements Transformation {
    /**
     * Shared instance; the class holds no state, so one object serves every caller.
     */
    public static final IdentityTransform INSTANCE = new IdentityTransform();

    @Override
    public final Resource transform(Context context, Resource resource, int i, int i1) {
        return resource;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
