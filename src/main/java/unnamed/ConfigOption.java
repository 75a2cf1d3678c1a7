package unnamed;

/**
 * A named decoding option with a default used when a request does not set it. Options are equal
 * when their keys are equal.
 */
public final class ConfigOption {
    public final String key;
    public final Object defaultValue;

    private ConfigOption(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public static ConfigOption of(Object defaultValue, String key) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("Option key must not be empty");
        }
        return new ConfigOption(key, defaultValue);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ConfigOption && key.equals(((ConfigOption) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{key='" + key + "'}";
    }
}
