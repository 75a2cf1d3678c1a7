/*
 * Reacts to touch exploration being switched on by sliding back a view that a hide-on-scroll
 * behavior has moved off screen. One listener class serves two behavior types, picked by kind.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    /**
     * Kind 0 expects a HideBottomViewOnScrollBehavior and any other value a
     * HideViewOnScrollBehavior. A mismatched behavior fails with a ClassCastException when the
     * callback runs.
     */
    public final int kind;
    public final CoordinatorLayout.Behavior behavior;
    public final View view;

    public TouchExplorationListener(CoordinatorLayout.Behavior behavior, View view, int kind) {
        this.kind = kind;
        this.behavior = behavior;
        this.view = view;
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean z) {
        switch (this.kind) {
            case 0:
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) this.behavior;
                // Acts only when touch exploration turns on while the view is scrolled away.
                // Turning it off does nothing.
                if (z && hideBottomViewOnScrollBehavior.isScrolledDown()) {
                    hideBottomViewOnScrollBehavior.slideUp(this.view);
                    return;
                }
                return;
            default:
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) this.behavior;
                // Same rule as case 0: the view slides back in only when exploration turns on
                // while it is in the scrolled-out state.
                if (z && hideViewOnScrollBehavior.slideState == HideViewOnScrollBehavior.STATE_SCROLLED_OUT) {
                    hideViewOnScrollBehavior.slideIn(this.view);
                    return;
                }
                return;
        }
    }
}
