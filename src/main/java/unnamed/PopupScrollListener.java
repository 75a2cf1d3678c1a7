/*
 * Scroll listener for a DropDownHost's popup list: it ignores scroll positions and reacts only to
 * scroll-state changes, where the host's pending resize is cancelled and run immediately.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
    public final DropDownHost host;

    public PopupScrollListener(DropDownHost host) {
        this.host = host;
    }

    @Override
    public final void onScroll(AbsListView absListView, int n, int n2, int n3) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int n) {
        DropDownHost m = this.host;
        PopupWindow popup = m.popup;
        // on touch scrolling a pending resize runs at once
        if (n == 1 && popup.getInputMethodMode() != 2 && popup.getContentView() != null) {
            // Removing the posted callback before running it keeps the resize from happening
            // twice.
            m.handler.removeCallbacks(m.resizeRunnable);
            m.resizeRunnable.run();
        }
    }
}
