package unnamed;

import android.app.PendingIntent;

/**
 * Play's answer to a request that may need the user: either nothing more to do (m), or the
 * confirmation screen to show (e).
 */
public final class PlayCoreResult {
    public final boolean m;
    public final PendingIntent e;

    public PlayCoreResult(boolean noConfirmationNeeded, PendingIntent confirmationIntent) {
        this.m = noConfirmationNeeded;
        this.e = confirmationIntent;
    }
}
