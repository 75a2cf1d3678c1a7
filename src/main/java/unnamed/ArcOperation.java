package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * One arc of a recorded outline: the part of the oval inside the given bounds from startAngle,
 * sweeping sweepAngle degrees clockwise.
 */
public final class ArcOperation {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public float startAngle;
    public float sweepAngle;

    public ArcOperation(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /** Adds the arc to path, joined to its last point by a line. */
    public void applyToPath(Path path) {
        path.arcTo(new RectF(this.left, this.top, this.right, this.bottom), this.startAngle, this.sweepAngle, false);
    }
}
