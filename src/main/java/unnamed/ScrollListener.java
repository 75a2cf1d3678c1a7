package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalor.app.widget.SystemView;

/**
 * Scroll listener of the activity page (kind 0): pull to refresh is offered only while the list
 * shows its first row, so a downward drag in the middle of the feed scrolls it instead of
 * reloading every source.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final ActivityFragment fragment;
    public final int kind;

    public ScrollListener(ActivityFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        SystemView systemView = fragment.systemView;
        if (systemView != null && systemView.swipeRefresh != null) {
            systemView.swipeRefresh.setEnabled(!recyclerView.canScrollVertically(-1));
        }
    }
}
