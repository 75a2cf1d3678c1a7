/*
 * Adapts the platform's animated back callback (API 34+) to a BackCallbackHolder, wrapping each
 * platform BackEvent in a BackEventCompat so the holder only sees the androidx type.
 */
package unnamed;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

import androidx.activity.BackEventCompat;

/**
 * Platform back callback that passes the gesture's start, progress, commit and cancel on to the
 * holder.
 */
public final class BackCallbackWrapper implements OnBackAnimationCallback {
    public final BackCallbackFactory factory;
    public final BackCallbackHolder holder;

    public BackCallbackWrapper(BackCallbackFactory factory, BackCallbackHolder holder) {
        this.factory = factory;
        this.holder = holder;
    }

    @Override
    public void onBackStarted(BackEvent backEvent) {
        // A new BackEventCompat is made for every event, so the holder receives a separate object
        // each time.
        this.holder.startBackProgress(new BackEventCompat(backEvent));
    }

    @Override
    public void onBackProgressed(BackEvent backEvent) {
        this.holder.updateBackProgress(new BackEventCompat(backEvent));
    }

    @Override
    public void onBackInvoked() {
        this.holder.handleBackInvoked();
    }

    @Override
    public void onBackCancelled() {
        this.holder.cancelBackProgress();
    }
}
