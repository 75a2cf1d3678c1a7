package unnamed;

/**
 * The shared extras with no entries, the start for extras built without a source.
 */
public final class ExtrasDefaults {
    public static final Extras EMPTY_EXTRAS = new Extras() {
        @Override
        public Object get(ExtraKey key) {
            return null;
        }
    };

    private ExtrasDefaults() {
    }
}
