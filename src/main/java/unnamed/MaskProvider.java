package unnamed;

/**
 * Supplies a fixed bit mask of FlagSet flags.
 */
public abstract class MaskProvider {
    public abstract int getMask();
}
