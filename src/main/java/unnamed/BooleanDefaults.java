package unnamed;

/**
 * Base whose checks answer false unless overridden.
 */
public abstract class BooleanDefaults {

    public boolean isSupported() {
        return false;
    }

    /**
     * Returns false for any input, including null or empty configs.
     */
    public boolean handles(int[] configs) {
        return false;
    }
}
