package unnamed;

/**
 * State shared through HolderStateSlot's static slot.
 */
public final class HolderState {
    public int mode;
}
