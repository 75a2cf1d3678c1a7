package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * A view the showcase points at. Its bounds are taken in the overlay's coordinates each time the
 * view is about to draw, so the clear window follows the view through layout changes.
 */
public final class ShowcaseTarget {
    public final ShowcaseHolder showcase;
    public final View view;
    public final boolean fitsSystemWindows;
    public final Object options = new TargetOptions();
    public final Rect bounds = new Rect();

    public ShowcaseTarget(ShowcaseHolder showcase, View view, boolean fitsSystemWindows) {
        this.showcase = showcase;
        this.view = view;
        this.fitsSystemWindows = fitsSystemWindows;
        ShowcaseOverlay overlay = showcase.overlay;
        if (overlay != null && overlay.targets != null) {
            overlay.targets.add(this);
        }
    }

    /** Re-reads the view's place on screen; returns whether it moved. */
    public boolean updateBounds() {
        ShowcaseOverlay overlay = showcase.overlay;
        if (view == null || overlay == null) {
            return false;
        }
        int[] viewLocation = new int[2];
        int[] overlayLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        overlay.getLocationInWindow(overlayLocation);
        int left = viewLocation[0] - overlayLocation[0];
        int top = viewLocation[1] - overlayLocation[1];
        Rect updated = new Rect(left, top, left + view.getWidth(), top + view.getHeight());
        if (updated.equals(bounds)) {
            return false;
        }
        bounds.set(updated);
        overlay.invalidate();
        return true;
    }

    /** Whether a tap at the overlay's coordinates falls on the target. */
    public boolean contains(float x, float y) {
        return bounds.contains((int) x, (int) y);
    }
}
