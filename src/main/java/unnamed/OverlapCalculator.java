/*
 * Abstract pair of operations on two Regions: one returns a float, the other a Rect.
 */
package unnamed;

import android.graphics.Rect;

public abstract class OverlapCalculator {
    public abstract float overlapScore(Region first, Region second);

    public abstract Rect overlapRect(Region first, Region second);
}
