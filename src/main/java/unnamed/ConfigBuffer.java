package unnamed;

/**
 * Switches of the image loader's optional behaviours, collected while the settings are built;
 * kind names the set the settings start from.
 */
public final class ConfigBuffer {
    public final int kind;

    public ConfigBuffer(int kind) {
        this.kind = kind;
    }
}
