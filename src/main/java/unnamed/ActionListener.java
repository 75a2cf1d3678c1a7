package unnamed;

/**
 * Hears that an operation was cancelled, so whatever it started can be ended or undone.
 */
public interface ActionListener {
    void onCancel();
}
