package unnamed;

import android.view.View;

/**
 * Nested scrolling parent that also receives the consumed distances of a nested scroll.
 */
public interface NestedScrollCallback extends NestedScrollParent {
    /**
     * React to a nested scroll in progress.
     *
     * @param target Descendant view that responded to the nested scroll
     * @param dxConsumed Horizontal scroll distance in pixels already consumed by target
     * @param dyConsumed Vertical scroll distance in pixels already consumed by target
     * @param dxUnconsumed Horizontal scroll distance in pixels not consumed by target
     * @param dyUnconsumed Vertical scroll distance in pixels not consumed by target
     * @param type the type of input which cause this scroll event
     * @param consumed the computed values for dxConsumed and dyConsumed
     */
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed,
                        int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
}
