package unnamed;

/**
 * A guideline: a line across its parent that widgets can be placed against. It sits r0 from the
 * parent's start, s0 from its end, or at fraction q0 of its size, whichever is set (not -1).
 * u0 is 1 for a vertical line and 0 for a horizontal one.
 */
public class Guideline extends GraphWidget {
    public float q0 = -1.0F;
    public int r0 = -1;
    public int s0 = -1;
    public int u0;
}
