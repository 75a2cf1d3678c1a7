package unnamed;

/**
 * State shared through Holder2's static slot.
 */
public final class HolderState {
    public int mode;
}
