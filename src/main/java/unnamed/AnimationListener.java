/*
 * One animator listener whose behavior is picked by kind. Kinds 0 and 1 finish a fade-in of the
 * delegate's action mode view, showing it at start and restoring full alpha at end. Kind 2
 * finishes a fade-out by hiding the view and killing the mode. Any other kind removes the finished
 * view from its parent.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.PopupWindow;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public final class AnimationListener extends ViewPropertyAnimatorListenerAdapter {
    /**
     * Picks the branch in both callbacks; target must then be a DelegateRunnable for 0, an
     * ActivityDelegate for 1, an ActionModeCallbackWrapper for 2 and a ViewRemovalTarget
     * otherwise, or the cast throws.
     */
    public final int kind;
    public final Object target;

    public AnimationListener(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(View view) {
        int index = this.kind;
        Object target = this.target;
        switch (index) {
            case 0: {
                ActivityDelegate delegate = ((DelegateRunnable) target).delegate;
                delegate.actionModeView.setAlpha(1.0F);
                // The listener is detached before the field is nulled, since the field is the only
                // way this code reaches the animator.
                delegate.fadeAnimation.setListener(null);
                delegate.fadeAnimation = null;
                return;
            }
            case 1: {
                ActivityDelegate delegate = (ActivityDelegate) target;
                delegate.actionModeView.setAlpha(1.0F);
                delegate.fadeAnimation.setListener(null);
                delegate.fadeAnimation = null;
                return;
            }
            case 2: {
                ActivityDelegate delegate = ((ActionModeCallbackWrapper) target).delegate;
                delegate.actionModeView.setVisibility(View.GONE);
                PopupWindow popup = delegate.actionModePopup;
                // With a popup, dismissing it ends the display; without one, only a parent that is
                // a View gets its insets requested again.
                if (popup != null) {
                    popup.dismiss();
                } else if (delegate.actionModeView.getParent() instanceof View) {
                    View parent = (View) delegate.actionModeView.getParent();
                    InsetsHelper.requestInsets(parent);
                }

                delegate.actionModeView.killMode();
                delegate.fadeAnimation.setListener(null);
                delegate.fadeAnimation = null;
                ViewGroup contentRoot = delegate.contentRoot;
                InsetsHelper.requestInsets(contentRoot);
                return;
            }
            default: {
                ViewParent parent = view.getParent();
                // A parent that is not a ViewGroup, including no parent at all, leaves the view in
                // place.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }

                ((ViewRemovalTarget) target).getClass();
                return;
            }
        }
    }

    @Override
    public void onAnimationStart(View view) {
        int index = this.kind;
        Object target = this.target;
        switch (index) {
            case 0:
                ((DelegateRunnable) target).delegate.actionModeView.setVisibility(View.VISIBLE);
                return;
            case 1: {
                ActivityDelegate delegate = (ActivityDelegate) target;
                delegate.actionModeView.setVisibility(View.VISIBLE);
                if (delegate.actionModeView.getParent() instanceof View) {
                    View parent = (View) delegate.actionModeView.getParent();
                    InsetsHelper.requestInsets(parent);
                }
                return;
            }
            default:
                return;
        }
    }
}
