/*
 * Forwards drawing, bounds, alpha, color filter, state and level to one inner drawable, and
 * reports that drawable's intrinsic size and opacity as its own. The inner drawable gets this
 * wrapper's callback at construction, so its redraw and animation requests reach the wrapper's
 * host. With no inner drawable, every forwarded call does nothing and the wrapper reports itself
 * as transparent with no intrinsic size.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Drawable that draws through an inner drawable. The inner drawable's invalidations and
 * scheduling go through {@link #callback} to whoever hosts this wrapper.
 */
public class WrappedDrawable extends Drawable {
    public Drawable drawable;
    public final int kind;
    /**
     * Each request from the inner drawable becomes the same request on the wrapper. Without this,
     * the inner drawable's changes and animation frames would not reach the view showing the
     * wrapper.
     */
    public final Drawable.Callback callback = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(Drawable who) {
            invalidateSelf();
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            scheduleSelf(what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            unscheduleSelf(what);
        }
    };

    public WrappedDrawable(Drawable drawable, int kind) {
        this.drawable = drawable;
        this.kind = kind;
        if (drawable != null) {
            // Setting the callback here is what ties the inner drawable to the wrapper.
            drawable.setCallback(callback);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Bounds pass through unchanged, so the inner drawable fills exactly the rectangle the
        // wrapper is given.
        if (drawable != null) {
            drawable.setBounds(bounds);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return drawable != null ? drawable.getOpacity() : PixelFormat.TRANSPARENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 is the value Drawable uses for having no intrinsic size.
        return drawable != null ? drawable.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable != null ? drawable.getIntrinsicHeight() : -1;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // The result tells the framework whether the look changed and a redraw is needed. Without
        // an inner drawable, it never changes.
        return drawable != null && drawable.setState(state);
    }

    @Override
    public boolean isStateful() {
        return drawable != null && drawable.isStateful();
    }

    @Override
    protected boolean onLevelChange(int level) {
        return drawable != null && drawable.setLevel(level);
    }
}
