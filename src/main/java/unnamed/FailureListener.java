package unnamed;

/**
 * Hears that a pending task failed, with the reason.
 */
public interface FailureListener {
    void onFailure(Exception exception);
}
