package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * Per-line bookkeeping for flex items; every field is public and written by callers, and this
 * class itself only updates the four bounds fields.
 */
public final class FlexLine {

    public int mFirstIndex;

    public int mLastIndex;

    public int mMainSize;

    public int mMainEnd;

    public int mMainStart;

    public float mTotalFlexGrow;

    public float mTotalFlexShrink;

    public int mCrossSize;

    public int mDividerLengthInMainSize;

    public int mMaxBaseline;

    public int mItemCount;

    public boolean mHasFlexGrow;

    public boolean mHasFlexShrink;

    /**
     * 保存着行中Flex Item的最小左边
     */
    public int mMinLeft = Integer.MAX_VALUE;

    /**
     * 保存着行中Flex Item的最小顶部
     */
    public int mMinTop = Integer.MAX_VALUE;

    /**
     * 保存行中存在的视图的最大右边
     */
    public int mMaxRight = Integer.MIN_VALUE;

    /**
     * 保存着行中存在的Item的最大底部+底部边距
     */
    public int mMaxBottom = Integer.MIN_VALUE;

    public final ArrayList mViews;

    public FlexLine() {
        mViews = new ArrayList<>();
    }

    /**
     * 返回此行的主轴大小
     */
    public final int getMainSize() {
        // Returns the main size accumulated by the caller in mMainSize.
        return mMainSize;
    }

    /**
     * 更新此行的边界以包含作为参数提供的视图（view）的边界。
     * 如果此行中已经包含多个视图，则将更新从现有视图的边界框到提供的视图的边距视图包含在内的边界
     *
     * @param marginLeft   左边距
     * @param marginTop    顶部边距
     * @param marginRight  右边距
     * @param marginBottom 底部边距
     */
    public final void addViewBounds(
            View view, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        // The view must carry margin layout params, otherwise this cast throws ClassCastException.
        android.view.ViewGroup.MarginLayoutParams flexItemLayoutParams = (android.view.ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The bounds start at MAX_VALUE and MIN_VALUE, so the first view sets them outright;
        // before any view is added, mMaxRight - mMinLeft overflows.
        this.mMinLeft = Math.min(
                this.mMinLeft, view.getLeft() - flexItemLayoutParams.leftMargin - marginLeft);
        this.mMinTop = Math.min(
                this.mMinTop, view.getTop() - flexItemLayoutParams.topMargin - marginTop);
        // Right and bottom add both margins and left and top subtract them. For example, right
        // 200, item margin 8 and extra 4 give 212.
        this.mMaxRight = Math.max(
                this.mMaxRight, view.getRight() + flexItemLayoutParams.rightMargin + marginRight);
        this.mMaxBottom = Math.max(this.mMaxBottom,
                view.getBottom() + flexItemLayoutParams.bottomMargin + marginBottom);
    }
}
