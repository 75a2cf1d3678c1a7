/*
 * Action mode backed by an ActionBarContextView and an ActionMode.Callback: title and subtitle
 * calls go to the view, while menu preparation and item clicks go to the callback with this mode.
 * Finish notifies the callback once. Its public fields are assigned from outside and must be set
 * before use.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ContextActionModeImpl extends ActionModeBase implements ActionModeListener {
    public Context context;
    public ActionBarContextView contextView;
    public ActionMode.Callback callback;
    public boolean finished;
    public WeakReference customViewRef;
    public MenuBuilder menu;

    @Override
    public void finish() {
        // The finished flag makes finish idempotent: a second call returns without notifying the
        // callback again.
        if (finished) {
            return;
        }
        finished = true;
        callback.onDestroyActionMode(this);
    }

    @Override
    public final View getCustomView() {
        Reference ref = customViewRef;
        // Null when no custom view was set, when it was cleared, or after the weakly held view was
        // collected.
        return ref != null ? (View) ref.get() : null;
    }

    @Override
    public final MenuBuilder getMenu() {
        return menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // Makes a new inflater on every call, from the context view's context.
        return new SupportMenuInflater(contextView.getContext());
    }

    @Override
    public final CharSequence getSubtitle() {
        return contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return contextView.getTitle();
    }

    @Override
    public final void onDestroyActionMode(MenuBuilder walletItem) {
        // Re-runs the callback's prepare step on the menu before the context view shows its
        // overflow menu.
        invalidateMenu();
        contextView.showOverflowMenu();
    }

    @Override
    public final void invalidateMenu() {
        callback.onPrepareActionMode(this, menu);
    }

    @Override
    public final boolean isTitleOptional() {
        return contextView.isTitleOptional();
    }

    @Override
    public final boolean onActionItemClicked(MenuBuilder walletItem,
                                             MenuItem menuItem) {
        return callback.onActionItemClicked(this, menuItem);
    }

    @Override
    public final void setCustomView(View view) {
        contextView.setCustomView(view);
        // Held weakly so the mode does not keep the view alive; passing null drops the reference.
        customViewRef = view != null ? new WeakReference(view) : null;
    }

    @Override
    public final void setSubtitle(int i) {
        // Resource ids are resolved through the stored context, so context must be set first.
        setSubtitle(context.getString(i));
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        contextView.setSubtitle(charSequence);
    }

    @Override
    public final void setTitle(int i) {
        setTitle(context.getString(i));
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        contextView.setTitle(charSequence);
    }

    @Override
    public final void setTitleOptional(boolean optional) {
        this.titleOptional = optional;
        contextView.setTitleOptional(optional);
    }
}
