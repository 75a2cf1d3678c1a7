package unnamed;

/**
 * Handles a back gesture or key press the system hands to a window.
 */
public interface BackHandler {
    void onBackPressed();
}
