package unnamed;

import android.graphics.Path;

import java.util.ArrayList;

/**
 * Records a shape's outline as arc operations, and beside them the operations that draw its
 * shadow, so the outline can be replayed into a {@link Path} at any size.
 */
public final class PathRecorder {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    /** Angle, in degrees, the shadow currently points at; 0 is to the right. */
    public float shadowAngle;
    /** Angle the shadow is to point at when the outline is done. */
    public float endShadowAngle;
    public final ArrayList<ArcOperation> operations = new ArrayList<>();
    public final ArrayList<ArcShadowOperation> shadowOperations = new ArrayList<>();

    /**
     * Starts a new outline at (0, startY), dropping what was recorded before.
     */
    public void reset(float startY, float shadowStartAngle, float shadowSweepAngle) {
        this.startX = 0.0F;
        this.startY = startY;
        this.endX = 0.0F;
        this.endY = startY;
        this.shadowAngle = shadowStartAngle;
        this.endShadowAngle = (shadowStartAngle + shadowSweepAngle) % 360.0F;
        this.operations.clear();
        this.shadowOperations.clear();
    }

    /**
     * Turns the shadow from its current angle to nextAngle with a zero-size arc at the current
     * end point, so the shadow has no gap where two edges meet. Turns of more than 180 degrees
     * face inward and get no shadow.
     */
    public void connectShadow(float nextAngle) {
        if (this.shadowAngle == nextAngle) {
            return;
        }
        float sweep = ((nextAngle - this.shadowAngle) + 360.0F) % 360.0F;
        if (sweep > 180.0F) {
            return;
        }
        ArcOperation corner = new ArcOperation(this.endX, this.endY, this.endX, this.endY);
        corner.startAngle = this.shadowAngle;
        corner.sweepAngle = sweep;
        this.shadowOperations.add(new ArcShadowOperation(corner));
        this.shadowAngle = nextAngle;
    }

    /** Replays the outline into path, starting with a move to the start point. */
    public void applyToPath(Path path) {
        path.moveTo(this.startX, this.startY);
        for (int i = 0; i < this.operations.size(); i++) {
            this.operations.get(i).applyToPath(path);
        }
    }
}
