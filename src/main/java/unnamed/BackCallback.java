package unnamed;

import android.window.OnBackInvokedCallback;

/**
 * Passes the platform's back callback (API 33+) on to a BackHandler.
 */
public final class BackCallback implements OnBackInvokedCallback {
    public final BackHandler handler;
    public final int kind;

    public BackCallback(BackHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void onBackInvoked() {
        this.handler.onBackPressed();
    }
}
