package unnamed;

import androidx.activity.BackEventCompat;

/**
 * A view that reacts to the system back gesture: follows its progress and commits or cancels it.
 */
public interface BackCallbackHolder {
    void startBackProgress(BackEventCompat backEvent);

    void updateBackProgress(BackEventCompat backEvent);

    void handleBackInvoked();

    void cancelBackProgress();
}
