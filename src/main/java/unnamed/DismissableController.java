package unnamed;

/**
 * Exposes a controller view plus dismiss, refresh and active-state checks.
 */
public interface DismissableController {
    ControllerView getController();

    void dismiss();

    boolean isActive();

    void refresh();
}
