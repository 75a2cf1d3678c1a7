package unnamed;

/**
 * A host that tells listeners about configuration changes; each listener gets the new Configuration.
 */
public interface ConfigurationChangedProvider {
    void addOnConfigurationChangedListener(androidx.core.util.Consumer listener);

    void removeOnConfigurationChangedListener(androidx.core.util.Consumer listener);
}
