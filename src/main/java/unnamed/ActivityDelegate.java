package unnamed;

import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * The action mode UI of one window: the context bar, the popup it sits in when the mode floats
 * over the content (null when it is inline), the fade running on it, and the content root whose
 * insets change as the bar comes and goes.
 */
public final class ActivityDelegate {
    public ActionBarContextView actionModeView;
    public PopupWindow actionModePopup;
    public ViewPropertyAnimatorCompat fadeAnimation;
    public ViewGroup contentRoot;

    /** Jumps a running fade to its end, so a new one starts from a settled view. */
    public final void endFadeAnimation() {
        if (this.fadeAnimation != null) {
            this.fadeAnimation.cancel();
        }
    }

    /** Fades are skipped until the content root has been laid out. */
    public final boolean shouldAnimateActionModeView() {
        return this.contentRoot != null && this.contentRoot.isLaidOut();
    }
}
