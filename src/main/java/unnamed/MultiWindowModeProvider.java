package unnamed;

/**
 * A host that tells listeners when it enters or leaves multi-window mode.
 */
public interface MultiWindowModeProvider {
    void addOnMultiWindowModeChangedListener(androidx.core.util.Consumer listener);

    void removeOnMultiWindowModeChangedListener(androidx.core.util.Consumer listener);
}
