package unnamed;

/**
 * Shared state that Constants3 keeps in its static slot.
 */
public final class ConstantsState {
    public int value;
}
