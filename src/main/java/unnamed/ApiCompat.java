package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/**
 * Calls into back-dispatch API that exists only from API 33, kept apart so older devices never
 * load these types; callers check the version first.
 */
public final class ApiCompat {
    private ApiCompat() {
    }

    /** Registers above the default priority so a window's own handling runs before the system's. */
    public static void registerOnBackInvokedCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }

    /** The handle that registerOnBackInvokedCallback returned; anything else throws. */
    public static OnBackInvokedCallback toBackCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }
}
