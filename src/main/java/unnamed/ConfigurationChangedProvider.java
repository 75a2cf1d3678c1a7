package unnamed;

/**
 * A host that tells listeners about configuration changes; each listener gets the new Configuration.
 */
public interface ConfigurationChangedProvider {
    void addOnConfigurationChangedListener(ValueConsumer listener);

    void removeOnConfigurationChangedListener(ValueConsumer listener);
}
