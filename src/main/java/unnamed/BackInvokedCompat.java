/*
 * Gets an activity's back-invoked dispatcher and adds or removes callbacks on it; registering
 * wraps a BackHandler in a BackCallback and returns that callback, which is what unregistering
 * later needs.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class BackInvokedCompat {

    public static OnBackInvokedDispatcher getBackDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback registerBackCallback(Object obj, BackHandler handler) {
        BackCallback callback = new BackCallback(handler, 0);
        // The Object argument is cast to OnBackInvokedDispatcher, so callers pass what
        // getBackDispatcher returned.
        ApiCompat.registerOnBackInvokedCallback((OnBackInvokedDispatcher) obj, callback);
        return callback;
    }

    public static void unregisterBackCallback(Object obj, Object obj2) {
        OnBackInvokedCallback callback = ApiCompat.toBackCallback(obj2);
        ((OnBackInvokedDispatcher) obj).unregisterOnBackInvokedCallback(callback);
    }
}
