package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row callback that only swipes: rows are never dragged, each row swipes in the default
 * directions unless a subclass says otherwise, and a finished swipe is reported without its
 * direction.
 */
public abstract class SimpleSwipeCallback extends ItemTouchHelper.Callback {
    public final int defaultSwipeDirs;

    public SimpleSwipeCallback(int swipeDirs) {
        this.defaultSwipeDirs = swipeDirs;
    }

    public int getSwipeDirs(RecyclerView.ViewHolder viewHolder) {
        return defaultSwipeDirs;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, getSwipeDirs(viewHolder));
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        onSwiped(viewHolder);
    }

    public abstract void onSwiped(RecyclerView.ViewHolder viewHolder);
}
