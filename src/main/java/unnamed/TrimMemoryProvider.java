package unnamed;

/**
 * A host that tells listeners when the system asks to trim memory; each listener gets the trim level.
 */
public interface TrimMemoryProvider {
    void addOnTrimMemoryListener(androidx.core.util.Consumer listener);

    void removeOnTrimMemoryListener(androidx.core.util.Consumer listener);
}
