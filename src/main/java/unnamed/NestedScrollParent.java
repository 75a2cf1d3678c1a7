/*
 * Callbacks a parent view gets during a nested scroll, from start and acceptance through
 * pre-scroll and scroll to stop, each tagged with an input type.
 */
package unnamed;

import android.view.View;

public interface NestedScrollParent {
    void onNestedScrollAccepted(View child, View target, int nestedScrollAxes, int type);
    boolean onStartNestedScroll(View child, View target, int nestedScrollAxes, int type);
    void onStopNestedScroll(View target, int type);
    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);
    void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);
}
