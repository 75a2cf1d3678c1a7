/*
 * Supplies the edge geometry a SideSheetBehavior drag uses for a sheet on one side of its parent.
 * Mode 0 works from the parent's left edge and leftMargin, with a negative hidden position. Any
 * other mode works from the right edge and rightMargin, with positions measured against the parent
 * width. Every method switches on mode, and positions derive from the behavior's childWidth,
 * innerMargin, parentWidth and parentInnerEdge values, read through SideSheetAccess.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetAccess;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetDragCallback extends SideSheetEdge {
    /**
     * Selects the left-edge branches when 0; every other value takes the right-edge branches.
     */
    public final int mode;
    /**
     * Behavior whose sizes and hide friction every calculation reads.
     */
    public final SideSheetBehavior jumpResolver;
    public SideSheetDragCallback(SideSheetBehavior jumpResolver, int mode) {
        super();
        this.mode = mode;
        this.jumpResolver = jumpResolver;
    }

    @Override
    public final int getHiddenPosition() {
        switch(this.mode) {
            case 0: {
                return -SideSheetAccess.childWidth(this.jumpResolver);
            }
        }
        // The right-edge variant reports its maximum position as its hidden position.
        return this.getMaxPosition();
    }

    @Override
    public final int getViewEdge(View view) {
        switch(this.mode) {
            case 0: {
                return view.getRight() + SideSheetAccess.innerMargin(this.jumpResolver);
            }
        }
        return view.getLeft() - SideSheetAccess.innerMargin(this.jumpResolver);
    }

    @Override
    public final int getParentEdge(CoordinatorLayout parent) {
        switch(this.mode) {
            case 0: {
                return parent.getLeft();
            }
        }
        return parent.getRight();
    }

    @Override
    public final boolean isSwipingOut(float xVelocity) {
        switch(this.mode) {
            case 0: {
                return xVelocity > 0.0f;
            }
        }
        // Sign test on x velocity: positive counts in mode 0, negative otherwise.
        return ((float)xVelocity) < 0.0f;
    }

    @Override
    public final int getDirection() {
        switch(this.mode) {
            case 0: {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public final boolean shouldHide(View view) {
        switch(this.mode) {
            case 0: {
                // Mode 0 compares the right edge with half of the max position minus the min
                // position.
                return view.getRight() < (this.getMaxPosition() - this.getMinPosition()) / 2;
            }
        }

        // Hides once the left edge passes the midpoint between the max position and the parent
        // width. For example, parent 1000, child 300 and inner margin 20 give a max of 680, so the
        // sheet hides when left > 840.
        return view.getLeft() > (this.getMaxPosition() + SideSheetAccess.parentWidth(this.jumpResolver)) / 2;
    }

    @Override
    public final boolean isFlingVelocity(float xVelocity, float yVelocity) {
        switch(this.mode) {
            case 0: {
                // Both branches need a mostly horizontal fling whose absolute x velocity exceeds
                // 500.
                return Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500.0f;
            }
        }

        return Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500.0f;
    }

    @Override
    public final boolean shouldSettle(View view, float xVelocity) {
        switch(this.mode) {
            case 0: {
                // Projects the edge forward by velocity times the behavior's hide friction. It
                // returns true only when the result is more than 0.5 away from zero.
                return Math.abs(((float)view.getLeft()) + xVelocity * this.jumpResolver.getHideFriction()) > 0.5f;
            }
        }

        return Math.abs(((float)view.getRight()) + xVelocity * this.jumpResolver.getHideFriction()) > 0.5f;
    }

    @Override
    public final void setMarginEdge(ViewGroup.MarginLayoutParams params, int edge) {
        switch(this.mode) {
            case 0: {
                params.leftMargin = edge;
                return;
            }
        }
        params.rightMargin = edge;
    }

    @Override
    public final int getMarginEdge(ViewGroup.MarginLayoutParams params) {
        switch(this.mode) {
            case 0: {
                return params.leftMargin;
            }
        }

        return params.rightMargin;
    }

    @Override
    public final void setMarginFromPosition(ViewGroup.MarginLayoutParams params, int position, int margin) {
        switch(this.mode) {
            case 0: {
                // Positions beyond the parent width leave the margin untouched.
                if(position > SideSheetAccess.parentWidth(this.jumpResolver)) {
                    return;
                }

                params.leftMargin = margin;
                return;
            }
        }

        if(position > SideSheetAccess.parentWidth(this.jumpResolver)) {
            return;
        }
        // The right margin is the distance from the position to the parent width; position 680 in
        // a 1000-wide parent gives 320.
        params.rightMargin = SideSheetAccess.parentWidth(this.jumpResolver) - position;
    }

    @Override
    public final float getFraction(int position) {
        float xsum;
        switch(this.mode) {
            case 0: {
                float xpos = this.getMinPosition();
                xsum = this.getMaxPosition();
                // Float division keeps the fraction fractional: a position equal to min gives 0,
                // and one equal to max gives 1.
                return (position - xpos) / (xsum - xpos);
            }
        }

        xsum = SideSheetAccess.parentWidth(this.jumpResolver);
        // The fraction is 1 at the max position and 0 at the parent width. With the numbers above,
        // position 840 gives (1000 - 840) / (1000 - 680) = 0.5.
        return (xsum - position) / (xsum - this.getMaxPosition());
    }

    @Override
    public final int getMargin(ViewGroup.MarginLayoutParams layoutParams) {
        switch(this.mode) {
            case 0: {
                return layoutParams.leftMargin;
            }
        }
        return layoutParams.rightMargin;
    }

    @Override
    public final int getMaxPosition() {
        SideSheetBehavior viewDragHelper;
        switch(this.mode) {
            case 0: {
                viewDragHelper = this.jumpResolver;
                return Math.max(0, SideSheetAccess.parentInnerEdge(viewDragHelper) + SideSheetAccess.innerMargin(viewDragHelper));
            }
        }
        viewDragHelper = this.jumpResolver;
        // Parent width less child width and inner margin, clamped at zero: 1000 - 300 - 20 = 680.
        return Math.max(0, SideSheetAccess.parentWidth(viewDragHelper) - SideSheetAccess.childWidth(viewDragHelper) - SideSheetAccess.innerMargin(viewDragHelper));
    }

    @Override
    public final int getMinPosition() {
        SideSheetBehavior b;
        switch(this.mode) {
            case 0: {
                b = this.jumpResolver;
                // Child width plus inner margin to the left of zero, fully past the left edge.
                return -SideSheetAccess.childWidth(b) - SideSheetAccess.innerMargin(b);
            }
        }

        return SideSheetAccess.parentWidth(this.jumpResolver);
    }

    @Override
    public final int getOffset() {
        switch(this.mode) {
            case 0: {
                return SideSheetAccess.innerMargin(this.jumpResolver);
            }
        }

        return SideSheetAccess.parentWidth(this.jumpResolver);
    }
}
