package unnamed;

import android.view.Gravity;

import android.view.View;
import androidx.core.view.ViewCompat;

/**
 * Shows a floating action mode's popup at the top of the window once the window can host it,
 * and fades the context bar in.
 */
public final class DelegateRunnable implements Runnable {
    public final ActivityDelegate delegate;

    public DelegateRunnable(ActivityDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        ActivityDelegate d = this.delegate;
        d.actionModePopup.showAtLocation(d.actionModeView, Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        d.endFadeAnimation();
        if (d.shouldAnimateActionModeView()) {
            d.actionModeView.setAlpha(0.0f);
            d.fadeAnimation = ViewCompat.animate(d.actionModeView).alpha(1.0f);
            d.fadeAnimation.setListener(new AnimationListener(this, 0));
        } else {
            d.actionModeView.setAlpha(1.0f);
            d.actionModeView.setVisibility(View.VISIBLE);
        }
    }
}
