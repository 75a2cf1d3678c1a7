package unnamed;

/**
 * Hears that a pending task was cancelled before it finished.
 */
public interface CancelListener {
    void onCanceled();
}
