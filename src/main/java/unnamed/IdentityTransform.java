package unnamed;

import android.content.Context;

import java.security.MessageDigest;

public final class IdentityTransform implements ContextTransformer {
    public static final IdentityTransform INSTANCE = new IdentityTransform();

    @Override
    public final ResourceHandle transform(Context context, ResourceHandle resource, int i, int i1) {
        // Returns the same handle whatever the size, so nothing new is allocated.
        return resource;
    }

    /**
     * Adds nothing to the cache key.
     */
    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
