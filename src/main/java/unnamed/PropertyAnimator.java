package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Sets up a view's property animation without keeping the view alive; the settings go to the
 * view's own animator while it is still there.
 */
public final class PropertyAnimator {
    public final WeakReference<View> viewRef;

    public PropertyAnimator(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public PropertyAnimator alpha(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().alpha(value);
        }
        return this;
    }

    public PropertyAnimator setDuration(long duration) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
        return this;
    }
}
