package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Slides a view off the bottom edge while the content scrolls down and back in when it scrolls
 * up. While touch exploration is on the view is brought back, since a screen reader user can't
 * scroll it into sight.
 */
public class HideViewOnScrollBehavior extends CoordinatorLayout.Behavior<View> {
    public static final int STATE_SCROLLED_OUT = 1;
    public static final int STATE_SCROLLED_IN = 2;
    private static final long ENTER_DURATION_MS = 225L;
    private static final long EXIT_DURATION_MS = 175L;

    /** {@link #STATE_SCROLLED_OUT} or {@link #STATE_SCROLLED_IN}. */
    public int slideState = STATE_SCROLLED_IN;
    /** Distance that takes the view fully off the edge, from its last layout. */
    private int exitDistance;
    private AccessibilityManager accessibilityManager;
    private TouchExplorationListener touchExplorationListener;

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        int bottomMargin = params instanceof ViewGroup.MarginLayoutParams
                ? ((ViewGroup.MarginLayoutParams) params).bottomMargin : 0;
        this.exitDistance = child.getMeasuredHeight() + bottomMargin;
        if (this.accessibilityManager == null) {
            this.accessibilityManager = (AccessibilityManager) parent.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (this.accessibilityManager != null) {
                this.touchExplorationListener = new TouchExplorationListener(this, child, 1);
                this.accessibilityManager.addTouchExplorationStateChangeListener(this.touchExplorationListener);
                child.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        if (accessibilityManager != null) {
                            accessibilityManager.removeTouchExplorationStateChangeListener(touchExplorationListener);
                            accessibilityManager = null;
                            touchExplorationListener = null;
                        }
                    }
                });
            }
        }
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        if (dyConsumed > 0) {
            slideOut(child);
        } else if (dyConsumed < 0) {
            slideIn(child);
        }
    }

    /** Slides the view back in; does nothing when it is already in. */
    public void slideIn(View child) {
        if (this.slideState == STATE_SCROLLED_IN) {
            return;
        }
        this.slideState = STATE_SCROLLED_IN;
        child.animate().cancel();
        child.animate().translationY(0.0F).setDuration(ENTER_DURATION_MS);
    }

    /** Slides the view off the edge, unless touch exploration is on. */
    public void slideOut(View child) {
        if (this.slideState == STATE_SCROLLED_OUT
                || (this.accessibilityManager != null && this.accessibilityManager.isTouchExplorationEnabled())) {
            return;
        }
        this.slideState = STATE_SCROLLED_OUT;
        child.animate().cancel();
        child.animate().translationY(this.exitDistance).setDuration(EXIT_DURATION_MS);
    }
}
