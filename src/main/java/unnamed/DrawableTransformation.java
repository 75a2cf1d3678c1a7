/*
 * Lets a Bitmap Transformation be applied to Drawable resources in Glide. transform converts the
 * drawable to a bitmap resource using Glide's bitmap pool, runs the wrapped transformation on it
 * and wraps the result as a lazily built BitmapDrawable resource. Cache key, equality and hash
 * come from the wrapped transformation alone, so two instances that differ only in isRequired
 * compare equal.
 */
package unnamed;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

public final class DrawableTransformation implements Transformation {
    /**
     * Decides what happens when the drawable can't be turned into a bitmap: true throws, false
     * returns the original resource untransformed.
     */
    public final boolean isRequired;
    public final Transformation wrapped;

    public DrawableTransformation(Transformation wrapped, boolean isRequired) {
        this.wrapped = wrapped;
        this.isRequired = isRequired;
    }

    @Override
    public final Resource transform(Context ctx, Resource rs, int outHeight, int outWidth) {
        com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool d = com.bumptech.glide.Glide.get(ctx).getBitmapPool();
        Drawable drawable = (Drawable) rs.get();
        Resource d2 = DrawableConverter.toBitmap(d, drawable, outHeight, outWidth);
        if (d2 != null) {
            Resource ts = this.wrapped.transform(ctx, d2, outHeight, outWidth);
            // When wrapped hands back its input, ts.recycle() is called and the original rs is returned
            // instead of a new wrapper.
            if (ts.equals(d2)) {
                ts.recycle();
                return rs;
            }
            return com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource.obtain(ctx.getResources(), ts);
        } else if (this.isRequired) {
            throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
        } else {
            return rs;
        }
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        this.wrapped.updateDiskCacheKey(messageDigest);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof DrawableTransformation) {
            DrawableTransformation that = (DrawableTransformation) o;
            return this.wrapped.equals(that.wrapped);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }
}
