package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OrientationHelperBase
{
    /**
     * Typed Object because the constructors store a layout manager, a layout helper, or a string.
     */
    public final Object layoutManager;
    /**
     * Integer.MIN_VALUE means no end position has been recorded yet.
     */
    public int spacing;
    public final Object tmpRect;

    public int getSpaceChange()
    {
        // Change in end since the recorded value, or 0 when none is recorded. For example,
        // recorded 500 and end now 620 gives 120.
        return Integer.MIN_VALUE == spacing ? 0 : (getEnd() - spacing);
    }

    public OrientationHelperBase(RecyclerView.LayoutManager linearlayoutmanager)
    {
        this.spacing=Integer.MIN_VALUE;
        this.tmpRect = new Rect();
        this.layoutManager = linearlayoutmanager;
    }

    /**
     * Stores all three values as given, without checks.
     */
    public OrientationHelperBase(int spacing,String layoutManager, String tmpRect){
        this.spacing=spacing;
        this.layoutManager=layoutManager;
        this.tmpRect=tmpRect;
    }

    public OrientationHelperBase(LayoutHelper layoutHelper)
    {
        // Starts at 0 rather than MIN_VALUE, so getSpaceChange returns getEnd() itself until
        // spacing changes.
        this.spacing = 0;
        tmpRect = new ScratchRect();
        this.layoutManager = layoutHelper;
    }

    public abstract void onLayoutStart(SQLiteConnection state);

    public abstract void onLayoutEnd(SQLiteConnection state);

    public abstract ScrollInfo createScrollInfo(SQLiteConnection state);

    public abstract int getDecoratedStart(View paramView);

    public abstract int getDecoratedEnd(View paramView);

    public abstract int getDecoratedMeasurement(View paramView);

    public abstract int getDecoratedMeasurementInOther(View paramView);

    public abstract int getStartAfterPadding();

    public abstract int getEndAfterPadding();

    public abstract int getTotalSpace();

    public abstract int getMode();

    public abstract int getModeInOther();

    public abstract int getTotalSpaceInOther();

    public abstract int getEnd();

    public static OrientationHelperBase createForOrientation(RecyclerView.LayoutManager linearlayoutmanager, int orientation)
    {
        // Only 0 and 1 are accepted. Any other orientation throws IllegalArgumentException.
        switch (orientation)
        {
            case 0:
            {
                return new OrientationHelperImpl(linearlayoutmanager,0);
            }
            case 1:
            {
                return new OrientationHelperImpl(linearlayoutmanager,1);
            }
            default:
                throw new IllegalArgumentException("invalid orientation");
        }
    }

    public abstract int getMarginStart(View paramView);

    public abstract int getMarginEnd(View paramView);

    public abstract void offsetChildren(int paramInt);

    public abstract void onRecycle(SQLiteConnection state);

    public abstract void onMeasureStart(SQLiteConnection state);

    public abstract void onMeasureEnd(SQLiteConnection state);

    public abstract void onStateChanged(SQLiteConnection state);
}
