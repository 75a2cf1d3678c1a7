package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Common base of the app's list adapters: every row they make is a {@link AppViewHolder}, so
 * swipe callbacks and item decorations can work on any of the lists.
 */
public abstract class RowAdapter extends RecyclerView.Adapter<AppViewHolder> {
    /** The row kind a list shows when it does not tell its rows apart. */
    public int getItemViewType() {
        return 0;
    }

    /** Lets go of what the adapter holds (listeners, handlers) when its screen closes. */
    public void release() {
    }
}
