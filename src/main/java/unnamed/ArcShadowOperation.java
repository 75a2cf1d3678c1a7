package unnamed;

import android.graphics.Path;

/**
 * The shadow along one arc of an outline: it follows the same arc, so a corner's shadow bends with
 * the corner.
 */
public final class ArcShadowOperation {
    public final ArcOperation operation;

    public ArcShadowOperation(ArcOperation operation) {
        this.operation = operation;
    }

    /** Adds the arc the shadow runs along to path. */
    public void applyToPath(Path path) {
        this.operation.applyToPath(path);
    }
}
