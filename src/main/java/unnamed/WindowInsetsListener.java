/*
 * Copies window insets into a snackbar and hides a view on request. Each insets callback stores
 * the bottom, left and right system insets, then asks the snackbar to update its margins. hideView
 * hides a view and tells the snackbar.
 */
package unnamed;

import android.view.View;

public final class WindowInsetsListener implements OnApplyWindowInsetsListener {
    public final BaseSnackbar owner;

    public WindowInsetsListener(BaseSnackbar snackbar) {
        owner = snackbar;
    }

    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
        BaseSnackbar snackbar = owner;
        snackbar.bottomInset = insets.getSystemWindowInsetBottom();
        snackbar.leftInset = insets.getSystemWindowInsetLeft();
        snackbar.rightInset = insets.getSystemWindowInsetRight();
        snackbar.updateMargins();
        // The same insets object is returned unchanged.
        return insets;
    }

    public void hideView(View view) {
        // A view with no parent keeps its visibility, but the owner is still notified with 0.
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }
        owner.onViewHidden(0);
    }
}
