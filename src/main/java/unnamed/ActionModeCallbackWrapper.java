package unnamed;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewCompat;

/**
 * Passes an action mode's events to the app's callback and, when the mode ends, fades the
 * window's context bar out (AnimationListener kind 2 hides and clears it afterwards).
 */
public final class ActionModeCallbackWrapper implements ActionMode.Callback {
    public final ActivityDelegate delegate;
    public final ActionMode.Callback wrapped;

    public ActionModeCallbackWrapper(ActivityDelegate delegate, ActionMode.Callback wrapped) {
        this.delegate = delegate;
        this.wrapped = wrapped;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return this.wrapped.onCreateActionMode(mode, menu);
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The bar may have changed size, so the content is laid out around it again.
        if (this.delegate.contentRoot != null) {
            ViewCompat.requestApplyInsets(this.delegate.contentRoot);
        }
        return this.wrapped.onPrepareActionMode(mode, menu);
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return this.wrapped.onActionItemClicked(mode, item);
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        this.wrapped.onDestroyActionMode(mode);
        ActivityDelegate d = this.delegate;
        if (d.actionModeView != null) {
            d.endFadeAnimation();
            d.fadeAnimation = ViewCompat.animate(d.actionModeView).alpha(0.0f);
            d.fadeAnimation.setListener(new AnimationListener(this, 2));
        }
    }
}
