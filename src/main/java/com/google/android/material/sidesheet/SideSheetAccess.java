package com.google.android.material.sidesheet;

/**
 * Reads the measurements a side sheet behavior keeps package-private after layout, for the app's
 * edge rules that place a sheet and its coplanar sibling the same way the behavior does.
 */
public final class SideSheetAccess {
    private SideSheetAccess() {
    }

    /** Width of the sheet view at its last layout. */
    public static int childWidth(SideSheetBehavior<?> behavior) {
        return behavior.getChildWidth();
    }

    /** Width of the coordinator layout at the sheet's last layout. */
    public static int parentWidth(SideSheetBehavior<?> behavior) {
        return behavior.getParentWidth();
    }

    /** The parent's edge the sheet is attached to (its left or its right). */
    public static int parentInnerEdge(SideSheetBehavior<?> behavior) {
        return behavior.getParentInnerEdge();
    }

    /** The sheet's margin on the side facing the screen's middle. */
    public static int innerMargin(SideSheetBehavior<?> behavior) {
        return behavior.getInnerMargin();
    }

    /**
     * Whether the sheet hides past the left edge: a left sheet's hidden offset is its negated
     * width, a right sheet's the parent's width. Before the first layout both are 0, which reads
     * as the right edge, the behavior's default.
     */
    public static boolean isLeftEdge(SideSheetBehavior<?> behavior) {
        return behavior.getOuterEdgeOffsetForState(SideSheetBehavior.STATE_HIDDEN) < 0;
    }
}
