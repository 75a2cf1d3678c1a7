package unnamed;

/**
 * Bounds and flags of one bounds check, reused between checks so none allocates.
 */
public final class ScratchRect {
    public int flags;
    public int rvStart;
    public int rvEnd;
    public int childStart;
    public int childEnd;
}
