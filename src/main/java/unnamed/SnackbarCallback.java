package unnamed;

/**
 * How the shared snackbar queue tells one snackbar to appear or to go away; the event says why it
 * goes (1 action, 2 timeout, 4 replaced by the next one).
 */
public interface SnackbarCallback {
    void show();

    void dismiss(int event);
}
