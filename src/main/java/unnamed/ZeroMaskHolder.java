package unnamed;

/**
 * Single shared instance; getMask always returns the same constant.
 */
public final class ZeroMaskHolder extends MaskProvider {
    public static final ZeroMaskHolder INSTANCE = new ZeroMaskHolder();
    
    // The base mask with the leading and trailing bits cleared.
    public static final int mask = ~(FlagSet.trailingMask | FlagSet.leadingMask) & FlagSet.baseMask;
    
    @Override
    public final int getMask() {
        return mask;
    }
}
