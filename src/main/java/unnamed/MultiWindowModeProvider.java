package unnamed;

/**
 * A host that tells listeners when it enters or leaves multi-window mode.
 */
public interface MultiWindowModeProvider {
    void addOnMultiWindowModeChangedListener(ValueConsumer listener);

    void removeOnMultiWindowModeChangedListener(ValueConsumer listener);
}
