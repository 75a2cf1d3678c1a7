package unnamed;

import android.graphics.Rect;

/**
 * An area on screen that OverlapCalculator compares with others.
 */
public class Region {
    public final Rect bounds;

    public Region(Rect bounds) {
        this.bounds = bounds;
    }
}
