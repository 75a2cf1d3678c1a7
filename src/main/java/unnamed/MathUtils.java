package unnamed;

/**
 * Draws one corner of a shape into a {@link PathRecorder}; each subclass gives the corner its
 * form (rounded, cut, ...).
 */
public abstract class MathUtils {
    /** Smallest sweep, in degrees, a corner of this kind is drawn with. */
    public final int minSweepAngle;

    public MathUtils(int minSweepAngle) {
        this.minSweepAngle = minSweepAngle;
    }

    /**
     * Records the corner's outline. interpolation scales the corner from 0 (square) to 1 (full
     * radius), so a corner can be animated in.
     */
    public abstract void buildCornerPath(PathRecorder shapePath, float interpolation, float radius);
}
