package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Positions and margins of a side sheet that depend on which screen edge it hangs from, so the
 * drag and animation code can be written once for both edges.
 */
public abstract class SideSheetEdge {
    /** Left offset of the sheet when hidden. */
    public abstract int getHiddenPosition();

    /** The view's edge facing the screen's middle, outside its inner margin. */
    public abstract int getViewEdge(View view);

    /** The parent's edge the sheet is attached to. */
    public abstract int getParentEdge(CoordinatorLayout parent);

    /** Whether a horizontal velocity moves the sheet towards its hidden side. */
    public abstract boolean isSwipingOut(float xVelocity);

    /** 1 for a left sheet, 0 for a right one. */
    public abstract int getDirection();

    public abstract boolean shouldHide(View view);

    public abstract boolean isFlingVelocity(float xVelocity, float yVelocity);

    public abstract boolean shouldSettle(View view, float xVelocity);

    /** Sets the sibling margin on the side that faces the sheet. */
    public abstract void setMarginEdge(ViewGroup.MarginLayoutParams params, int edge);

    public abstract int getMarginEdge(ViewGroup.MarginLayoutParams params);

    /** Moves the sibling's facing margin along with the sheet's position. */
    public abstract void setMarginFromPosition(ViewGroup.MarginLayoutParams params, int position, int margin);

    /** How far open the sheet is at a position: 0 hidden, 1 expanded. */
    public abstract float getFraction(int position);

    public abstract int getMargin(ViewGroup.MarginLayoutParams layoutParams);

    public abstract int getMaxPosition();

    public abstract int getMinPosition();

    public abstract int getOffset();
}
