/*
 * Draws and handles swipe-to-delete for a list shown by a SwipeFragment. The constructor resolves
 * the close icon, the error-colored background, the centered label paint and a 120 dp delete area
 * from the fragment's resources. While a row is dragged left, onChildDraw paints the background
 * behind the exposed strip, then the icon and the delete label. When a swipe completes, onSwiped
 * removes the row and reports the new list to the fragment's items listener.
 */
package unnamed;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.wallet.R;

public final class DeleteSwipeCallback extends SwipeCallbackBase {
    public final SwipeFragment fragment;
    public final TextPaint textPaint = new TextPaint();
    public Drawable icon;
    public ColorDrawable background;
    public int deleteWidth;

    public DeleteSwipeCallback(SwipeFragment fragment) {
        super(4);
        this.fragment = fragment;
        // Resources are resolved only while the fragment has an activity; otherwise icon and
        // background stay null, and onChildDraw dereferences both, so the callback must be built
        // while attached.
        if (fragment.getActivity() != null) {
            icon = AppCompatResources.getDrawable(fragment.getActivity(), R.drawable.ic_close);
            if (icon != null)
                icon.setTint(ContextCompat.getColor(fragment.getActivity(), R.color.error_inverse));
            background = new ColorDrawable(ContextCompat.getColor(fragment.getActivity(), R.color.error));

            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTypeface(ResourcesCompat.getFont(fragment.getContext(), R.font.font_semibold));
            textPaint.setTextSize((int) fragment.getResources().getDimension(R.dimen.sp17));
            textPaint.setColor(fragment.getResources().getColor(R.color.error_inverse, fragment.getContext().getTheme()));
            deleteWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, fragment.getActivity().getResources().getDisplayMetrics());
        }
    }

    @Override
    public int getMovementFlags(AppViewHolder viewHolder) {
        return swipeDirections;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, AppViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        View itemView = viewHolder.itemView;
        // Example for a 200 px row and a 48 px icon: halfVertical 100 and iconMargin 26, so the
        // icon spans top+52 to top+100, above the label.
        int halfVertical = itemView.getHeight() / 2;
        int iconMargin = (halfVertical - icon.getIntrinsicHeight()) / 2;
        int iconTop = itemView.getTop() + iconMargin * 2;
        int iconBottom = iconTop + icon.getIntrinsicHeight();

        if (dX < 0) {
            // Position delete icon
            int iconRight = itemView.getRight() - (iconMargin + deleteWidth - icon.getIntrinsicWidth()) / 2;
            int iconLeft = iconRight - icon.getIntrinsicWidth();
            icon.setBounds(iconLeft, iconTop, iconRight, iconBottom);

            // Position background behind the swiped area
            background.setBounds(itemView.getRight() + (int) dX - 20, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        } else {
            background.setBounds(0, 0, 0, 0);
        }

        // The label is centered horizontally on the delete area, and its baseline sits three
        // quarters of the way down the row, below the icon.
        int textX = itemView.getRight() - (deleteWidth / 2);
        int textY = (int) ((itemView.getTop() + (itemView.getHeight() * 0.75)));
        background.draw(c);
        icon.draw(c);
        c.drawText(fragment.requireContext().getString(R.string.delete), textX, textY, textPaint);
    }

    @Override
    public void onSwiped(AppViewHolder viewHolder) {
        int position = viewHolder.getPosition();
        SwipeFragment fragment = this.fragment;
        // The item is removed before the notify call so that the adapter's count already matches
        // when RecyclerView queries it.
        fragment.adapter.items.remove(position);
        fragment.adapter.notifyItemRangeRemoved(position, 1);
        fragment.itemsListener.onItemsChanged(fragment.adapter.items);
    }
}
