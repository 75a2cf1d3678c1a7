/*
 * Forwards each animator frame's float to the given AnimatedDrawable and, when the app bar's
 * status-bar foreground is also an AnimatedDrawable, to that one too, so both change in step.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final AppBarLayout appBar;
    public final AnimatedDrawable drawable;

    public AppBarAnimationListener(AppBarLayout appBarLayout, AnimatedDrawable animatedDrawable) {
        appBar = appBarLayout;
        drawable = animatedDrawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast assumes the animator produces Float values, as ValueAnimator.ofFloat does; any
        // other value type throws ClassCastException.
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        drawable.applyAnimatedValue(floatValue);
        Drawable drawable2 = appBar.getStatusBarForeground();
        // The foreground may be null or another drawable type; instanceof is false for null, so
        // both cases are skipped.
        if (drawable2 instanceof AnimatedDrawable) {
            ((AnimatedDrawable) drawable2).applyAnimatedValue(floatValue);
        }
        // The layout tells its own lift-on-scroll listeners from its animator; none is added here.
    }
}
