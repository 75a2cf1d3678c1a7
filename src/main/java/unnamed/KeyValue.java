package unnamed;

/**
 * A name with its value, such as a platform detail ("device-form" = "tv") reported with the app's
 * library versions.
 */
public final class KeyValue {
    public final String key;
    public final String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
