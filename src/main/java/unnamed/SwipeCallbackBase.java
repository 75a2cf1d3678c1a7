package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A swipe-only row callback for lists of the app's own rows: subclasses see each row as a
 * AppViewHolder and answer its movement flags themselves; rows are never dragged.
 */
public abstract class SwipeCallbackBase extends ItemTouchHelper.Callback {
    /** Movement flags for swiping in the given directions, without dragging. */
    public final int swipeDirections;

    public SwipeCallbackBase(int swipeDirs) {
        this.swipeDirections = makeMovementFlags(0, swipeDirs);
    }

    public abstract int getMovementFlags(AppViewHolder viewHolder);

    public abstract void onSwiped(AppViewHolder viewHolder);

    public void onChildDraw(Canvas c, RecyclerView recyclerView, AppViewHolder viewHolder, float dX, float dY,
            int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return getMovementFlags((AppViewHolder) viewHolder);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        onSwiped((AppViewHolder) viewHolder);
    }

    @Override
    public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX,
            float dY, int actionState, boolean isCurrentlyActive) {
        onChildDraw(c, recyclerView, (AppViewHolder) viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
