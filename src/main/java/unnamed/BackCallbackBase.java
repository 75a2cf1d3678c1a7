package unnamed;

import android.window.OnBackInvokedCallback;

/**
 * Makes the platform back callback for a back-handling view; subclasses choose whether the
 * callback also follows the gesture's progress.
 */
public abstract class BackCallbackBase {
    public abstract OnBackInvokedCallback createBackCallback(BackCallbackHolder backCallbackHolder);
}
