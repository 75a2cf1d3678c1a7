package unnamed;

/**
 * Shared state that ConstantsStateHolder keeps in its static slot.
 */
public final class ConstantsState {
    public int value;
}
