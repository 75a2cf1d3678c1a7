package unnamed;

/**
 * A host that tells listeners when the system asks to trim memory; each listener gets the trim level.
 */
public interface TrimMemoryProvider {
    void addOnTrimMemoryListener(ValueConsumer listener);

    void removeOnTrimMemoryListener(ValueConsumer listener);
}
