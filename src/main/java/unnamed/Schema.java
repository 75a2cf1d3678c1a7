package unnamed;

/**
 * The capabilities a parser's format has (which of StreamReadCapability), kept as a bit mask.
 */
public final class Schema {
    public final int enabled;

    public Schema(int enabled) {
        this.enabled = enabled;
    }

    /** The set of the capabilities that are on by default. */
    public static Schema fromDefaults(FeatureFlag[] all) {
        int flags = 0;
        for (FeatureFlag f : all) {
            if (f.isEnabledByDefault()) {
                flags |= f.getMask();
            }
        }
        return new Schema(flags);
    }

    public boolean isEnabled(FeatureFlag f) {
        return (enabled & f.getMask()) != 0;
    }

    public Schema with(FeatureFlag f) {
        return (enabled & f.getMask()) != 0 ? this : new Schema(enabled | f.getMask());
    }
}
