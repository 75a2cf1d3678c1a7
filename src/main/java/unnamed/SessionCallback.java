package unnamed;

import com.taltalor.app.ui.WalletConnectSessionActivity;

/**
 * Run once a WalletConnect session has been ended (by the relay client or by deleting its stored
 * record): the session list is loaded again on the screen's main thread.
 */
public final class SessionCallback implements Runnable {
    public final WalletConnectSessionActivity activity;

    public SessionCallback(WalletConnectSessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(activity::loadSessions);
    }
}
