package unnamed;

/**
 * How a creator binds its arguments: from named properties, from the whole value (delegating),
 * as auto-detection decides (DEFAULT), or not at all.
 */
public enum BindingMode {
    DEFAULT,
    DELEGATING,
    PROPERTIES,
    DISABLED
}
