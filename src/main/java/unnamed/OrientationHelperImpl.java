/*
 * Answers layout questions for a RecyclerView layout manager along one axis: orientation 0 reads
 * left, right, width and horizontal offsets, and any other value reads top, bottom, height and
 * vertical ones. Each per-child query casts the child's layout params and widens the decorated
 * bounds by that axis's margins. The container queries read the manager's size, padding and
 * measure mode. The InOther methods answer the same questions for the cross axis, so one layout
 * routine can serve both directions.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Measures children of a layout manager along one axis (0 horizontal, 1 vertical) and the other
 * axis, so layout code can be written once for both orientations.
 */
public final class OrientationHelperImpl extends OrientationHelperBase {
    /**
     * Any value other than 0 counts as vertical, because horizontal() tests only for 0.
     */
    public final int orientation;

    public OrientationHelperImpl(RecyclerView.LayoutManager layoutManager, int orientation) {
        super(layoutManager);
        this.orientation = orientation;
    }

    private RecyclerView.LayoutManager lm() {
        return (RecyclerView.LayoutManager) this.layoutManager;
    }

    private boolean horizontal() {
        return this.orientation == 0;
    }

    /**
     * Children must carry RecyclerView.LayoutParams; any other params type makes this cast throw
     * ClassCastException.
     */
    private static RecyclerView.LayoutParams params(View view) {
        return (RecyclerView.LayoutParams) view.getLayoutParams();
    }

    @Override
    public int getDecoratedStart(View view) {
        RecyclerView.LayoutParams p = params(view);
        // The start margin is subtracted so that it counts as part of the child's span; for
        // example, a decorated left of 40 with leftMargin 8 gives 32.
        return horizontal() ? lm().getDecoratedLeft(view) - p.leftMargin : lm().getDecoratedTop(view) - p.topMargin;
    }

    @Override
    public int getDecoratedEnd(View view) {
        RecyclerView.LayoutParams p = params(view);
        // The end margin is added, mirroring getDecoratedStart, so end minus start covers the
        // child, its decorations and both margins.
        return horizontal() ? lm().getDecoratedRight(view) + p.rightMargin : lm().getDecoratedBottom(view) + p.bottomMargin;
    }

    @Override
    public int getDecoratedMeasurement(View view) {
        RecyclerView.LayoutParams p = params(view);
        // Decorated measured size plus both margins; a width of 100 with margins 8 and 4 gives
        // 112, which matches end minus start once the child is laid out at its measured size.
        return horizontal()
                ? lm().getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin
                : lm().getDecoratedMeasuredHeight(view) + p.topMargin + p.bottomMargin;
    }

    @Override
    public int getDecoratedMeasurementInOther(View view) {
        RecyclerView.LayoutParams p = params(view);
        return horizontal()
                ? lm().getDecoratedMeasuredHeight(view) + p.topMargin + p.bottomMargin
                : lm().getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
    }

    @Override
    public int getStartAfterPadding() {
        return horizontal() ? lm().getPaddingLeft() : lm().getPaddingTop();
    }

    @Override
    public int getEndAfterPadding() {
        // Measured from the manager's own origin: a width of 1080 with paddingRight 16 gives 1064.
        return horizontal() ? lm().getWidth() - lm().getPaddingRight() : lm().getHeight() - lm().getPaddingBottom();
    }

    @Override
    public int getTotalSpace() {
        // Equals getEndAfterPadding minus getStartAfterPadding; a width of 1080 with padding 16
        // and 24 leaves 1040.
        return horizontal()
                ? lm().getWidth() - lm().getPaddingLeft() - lm().getPaddingRight()
                : lm().getHeight() - lm().getPaddingTop() - lm().getPaddingBottom();
    }

    @Override
    public int getMode() {
        return horizontal() ? lm().getWidthMode() : lm().getHeightMode();
    }

    @Override
    public int getModeInOther() {
        return horizontal() ? lm().getHeightMode() : lm().getWidthMode();
    }

    @Override
    public int getTotalSpaceInOther() {
        return horizontal()
                ? lm().getHeight() - lm().getPaddingTop() - lm().getPaddingBottom()
                : lm().getWidth() - lm().getPaddingLeft() - lm().getPaddingRight();
    }

    @Override
    public int getEnd() {
        // The full size including padding, unlike getEndAfterPadding.
        return horizontal() ? lm().getWidth() : lm().getHeight();
    }

    @Override
    public int getMarginStart(View view) {
        return horizontal() ? params(view).leftMargin : params(view).topMargin;
    }

    @Override
    public int getMarginEnd(View view) {
        return horizontal() ? params(view).rightMargin : params(view).bottomMargin;
    }

    @Override
    public void offsetChildren(int amount) {
        // Shifts every attached child along the axis by amount pixels; a positive amount moves
        // them right or down.
        if (horizontal()) {
            lm().offsetChildrenHorizontal(amount);
        } else {
            lm().offsetChildrenVertical(amount);
        }
    }

    /** An orientation helper opens no database, so the schema callbacks do not apply to it. */
    private static UnsupportedOperationException notADatabase() {
        return new UnsupportedOperationException("An orientation helper has no database");
    }

    @Override
    public void onLayoutStart(SQLiteConnection state) {
        throw notADatabase();
    }

    @Override
    public void onLayoutEnd(SQLiteConnection state) {
        throw notADatabase();
    }

    @Override
    public ScrollInfo createScrollInfo(SQLiteConnection state) {
        throw notADatabase();
    }

    @Override
    public void onRecycle(SQLiteConnection state) {
        throw notADatabase();
    }

    @Override
    public void onMeasureStart(SQLiteConnection state) {
        throw notADatabase();
    }

    @Override
    public void onMeasureEnd(SQLiteConnection state) {
        throw notADatabase();
    }

    @Override
    public void onStateChanged(SQLiteConnection state) {
        throw notADatabase();
    }
}
