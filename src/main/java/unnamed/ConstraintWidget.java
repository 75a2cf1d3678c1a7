package unnamed;

/**
 * A child placed by constraints: its size, its anchors (I left, J top, K right, L bottom, M
 * baseline), and the chain settings it carries when it heads a chain.
 */
public class ConstraintWidget {
    /** Dimension behaviours, per axis, in p0. */
    public static final int FIXED = 1;
    public static final int WRAP_CONTENT = 2;
    public static final int MATCH_CONSTRAINT = 3;
    public static final int MATCH_PARENT = 4;

    public final ConstraintAnchor I = new ConstraintAnchor(this);
    public final ConstraintAnchor J = new ConstraintAnchor(this);
    public final ConstraintAnchor K = new ConstraintAnchor(this);
    public final ConstraintAnchor L = new ConstraintAnchor(this);
    public final ConstraintAnchor M = new ConstraintAnchor(this);
    /** Whether the widget has a baseline. */
    public boolean E;
    /** Visibility: 0 visible, 4 invisible, 8 gone. */
    public int g0;
    /** Horizontal and vertical chain style (0 spread, 1 spread inside, 2 packed). */
    public int i0;
    public int j0;
    /** Horizontal and vertical bias, 0 to 1. */
    public float d0 = 0.5F;
    public float e0 = 0.5F;
    /** Horizontal and vertical dimension behaviour. */
    public final int[] p0 = {FIXED, FIXED};
    /** How a match-constraint width (r) or height (s) is worked out: 0 spread, 1 wrap. */
    public int r;
    public int s;
    public int width;
    public int height;

    /** Unties every anchor. */
    public void D() {
        this.I.reset();
        this.J.reset();
        this.K.reset();
        this.L.reset();
        this.M.reset();
    }

    /** Ties from, one of this widget's anchors, to to at margin. */
    public void f(ConstraintAnchor from, ConstraintAnchor to, int margin) {
        if (from.d == this) {
            from.a(to, margin);
        }
    }

    /** Height. */
    public int k() {
        return this.height;
    }

    /** Width. */
    public int q() {
        return this.width;
    }
}
