package unnamed;

/**
 * Lays out its referenced widgets in rows (or columns) that wrap, each run a chain. The settings
 * by field: w0, s0, x0, t0 the left, top, right and bottom padding; D0/E0 the horizontal and
 * vertical chain style, F0/G0 those of the first run and H0/I0 of the last (-1 means the general
 * one); J0/K0 the biases, L0/M0 those of the first run and N0/O0 of the last; P0/Q0 the
 * horizontal and vertical gap; R0/S0 the horizontal and vertical alignment (S0: 0 top, 1 bottom,
 * 2 center, 3 baseline).
 */
public class Flow extends ConstraintWidget {
    /** The widgets shown, first b1 of them. */
    public ConstraintWidget[] a1 = new ConstraintWidget[0];
    public int b1;
    public int w0;
    public int s0;
    public int x0;
    public int t0;
    public int D0 = -1;
    public int E0 = -1;
    public int F0 = -1;
    public int G0 = -1;
    public int H0 = -1;
    public int I0 = -1;
    public float J0 = 0.5F;
    public float K0 = 0.5F;
    public float L0 = 0.5F;
    public float M0 = 0.5F;
    public float N0 = 0.5F;
    public float O0 = 0.5F;
    public int P0;
    public int Q0;
    public int R0 = 2;
    public int S0 = 2;

    /** Width widget takes in a run; a spread match-constraint width takes none until shared out. */
    public final int U(ConstraintWidget widget, int max) {
        if (widget == null) {
            return 0;
        }
        if (widget.p0[0] == MATCH_CONSTRAINT && widget.r == 0) {
            return 0;
        }
        return widget.q();
    }

    /** Height widget takes in a run; a spread match-constraint height takes none until shared out. */
    public final int T(ConstraintWidget widget, int max) {
        if (widget == null) {
            return 0;
        }
        if (widget.p0[1] == MATCH_CONSTRAINT && widget.s == 0) {
            return 0;
        }
        return widget.k();
    }

    /** Sizes widget: a FIXED behaviour takes the size given for that axis. */
    public final void V(int horizontalBehaviour, int width, int verticalBehaviour, int height, ConstraintWidget widget) {
        if (horizontalBehaviour == FIXED) {
            widget.width = width;
        }
        if (verticalBehaviour == FIXED) {
            widget.height = height;
        }
    }
}
