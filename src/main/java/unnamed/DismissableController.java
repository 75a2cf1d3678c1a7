/*
 * Declares a controller that can be dismissed, refreshed and queried for activity.
 */
package unnamed;

public interface DismissableController {
    ForwardTargetView getController();

    void dismiss();

    boolean isActive();

    void refresh();
}
