/*
 * Supplies the platform back-invoked callback by wrapping this factory and the given holder in a
 * new BackCallbackWrapper on each call.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory extends BackCallbackBase {
    @Override // unnamed.BackCallbackBase
    public final OnBackInvokedCallback createBackCallback(BackCallbackHolder backCallbackHolder) {
        return new BackCallbackWrapper(this, backCallbackHolder);
    }
}
