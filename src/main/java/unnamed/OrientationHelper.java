/*
 * Maps start and end coordinates onto one axis of a RecyclerView layout manager. Orientation 0
 * uses the horizontal edges, the width and the left and right padding, and any other value uses
 * the vertical ones. Decorated positions include item decoration insets and are widened by the
 * child's margins, so they bound all the space a child takes.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

public final class OrientationHelper {

    public final int orientation;
    public final RecyclerView.LayoutManager layoutManager;

    public OrientationHelper(RecyclerView.LayoutManager layoutManager, int orientation) {
        this.orientation = orientation;
        this.layoutManager = layoutManager;
    }

    /**
     * The view's layout params must be RecyclerView.LayoutParams, or the cast throws.
     */
    public final int getDecoratedEnd(View view) {
        switch (orientation) {
            case 0:
                RecyclerView.LayoutParams hParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                return layoutManager.getDecoratedRight(view) + hParams.rightMargin;

            default:
                RecyclerView.LayoutParams vParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                return layoutManager.getDecoratedBottom(view) + vParams.bottomMargin;

        }
    }

    public final int getDecoratedStart(View view) {
        switch (orientation) {
            case 0:
                RecyclerView.LayoutParams hParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                return layoutManager.getDecoratedLeft(view) - hParams.leftMargin;

            default:
                RecyclerView.LayoutParams vParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                return layoutManager.getDecoratedTop(view) - vParams.topMargin;

        }
    }

    /**
     * Example: a width of 1080 with a right padding of 32 gives 1064, the end of the usable area.
     */
    public final int getEndAfterPadding() {
        switch (orientation) {
            case 0:
                return layoutManager.getWidth() - layoutManager.getPaddingRight();

            default:
                return layoutManager.getHeight() - layoutManager.getPaddingBottom();

        }
    }

    /**
     * Only the padding is returned, because the start edge sits at coordinate 0.
     */
    public final int getStartAfterPadding() {
        switch (orientation) {
            case 0:
                return layoutManager.getPaddingLeft();

            default:
                return layoutManager.getPaddingTop();

        }
    }
}
