package unnamed;

/**
 * An on/off feature kept as one bit of an int, so a set of features is a bit mask.
 */
public interface FeatureFlag {
    boolean isEnabledByDefault();

    int getMask();
}
