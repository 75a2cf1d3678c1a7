package unnamed;

import com.taltalor.app.ui.HomeActivity;

/**
 * Delayed step of the home screen: kind 3 ends the pause on page actions that a delayed-action
 * request started; other kinds end a running action.
 */
public final class HomeRunnable implements Runnable {
    public final HomeActivity activity;
    public final int kind;

    public HomeRunnable(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            activity.delayActive = false;
        } else {
            activity.actionInProgress = false;
        }
    }
}
