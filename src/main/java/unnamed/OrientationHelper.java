package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

public final class OrientationHelper {

    public final int orientation;
    public final androidx.recyclerview.widget.a layoutManager;

    public OrientationHelper(androidx.recyclerview.widget.a layoutManager, int orientation) {
        this.orientation = orientation;
        this.layoutManager = layoutManager;
    }

    public final int getDecoratedEnd(View view) {
        // Orientation 0 uses the right margin; any other value uses the bottom margin.
        switch (orientation) {
            case 0:
                RecyclerView.LayoutParams hParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                return androidx.recyclerview.widget.a.O(view) + hParams.rightMargin;

            default:
                RecyclerView.LayoutParams vParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                return androidx.recyclerview.widget.a.J(view) + vParams.bottomMargin;

        }
    }

    public final int getDecoratedStart(View view) {
        // Orientation 0 subtracts the left margin; any other value subtracts the top margin.
        switch (orientation) {
            case 0:
                RecyclerView.LayoutParams hParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                return androidx.recyclerview.widget.a.L(view) - hParams.leftMargin;

            default:
                RecyclerView.LayoutParams vParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                return androidx.recyclerview.widget.a.P(view) - vParams.topMargin;

        }
    }

    public final int getEndAfterPadding() {
        // Orientation 0 subtracts the right padding; any other value subtracts the bottom padding.
        switch (orientation) {
            case 0:
                return layoutManager.l0 - layoutManager.getPaddingRight();

            default:
                return layoutManager.m0 - layoutManager.getPaddingBottom();

        }
    }

    public final int getStartAfterPadding() {
        // Orientation 0 returns the left padding; any other value returns the top padding.
        switch (orientation) {
            case 0:
                return layoutManager.getPaddingLeft();

            default:
                return layoutManager.getPaddingTop();

        }
    }
}
