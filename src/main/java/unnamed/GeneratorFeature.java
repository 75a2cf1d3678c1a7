package unnamed;

/**
 * Switches of a text generator, kept as bits of an int mask.
 */
public enum GeneratorFeature {
    /** Closing the generator closes the Writer it writes to. */
    AUTO_CLOSE_TARGET(true),
    /** Closing the generator first closes every array and object still open. */
    AUTO_CLOSE_JSON_CONTENT(true),
    /** Flushing the generator flushes the Writer too. */
    FLUSH_PASSED_TO_STREAM(true);

    public final boolean enabledByDefault;
    public final int mask;

    GeneratorFeature(boolean enabledByDefault) {
        this.enabledByDefault = enabledByDefault;
        this.mask = 1 << ordinal();
    }

    /** The mask of the features that are on unless turned off. */
    public static int collectDefaults() {
        int flags = 0;
        for (GeneratorFeature f : values()) {
            if (f.enabledByDefault) {
                flags |= f.mask;
            }
        }
        return flags;
    }
}
