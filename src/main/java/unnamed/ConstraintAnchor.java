package unnamed;

/**
 * One side (or the baseline) of a widget, which may be tied to a side of another widget at a
 * margin.
 */
public final class ConstraintAnchor {
    /** The widget this anchor belongs to. */
    public final ConstraintWidget d;
    /** Margin kept to the target. */
    public int h;
    public ConstraintAnchor target;

    public ConstraintAnchor(ConstraintWidget owner) {
        this.d = owner;
    }

    /** Ties this anchor to target at margin; a null target unties it. */
    public void a(ConstraintAnchor target, int margin) {
        this.target = target;
        this.h = target == null ? 0 : margin;
    }

    /** Whether this anchor is tied to another. */
    public boolean h() {
        return this.target != null;
    }

    /** Unties this anchor. */
    public void reset() {
        this.target = null;
        this.h = 0;
    }
}
