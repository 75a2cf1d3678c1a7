package unnamed;

import com.walletconnect.android.internal.common.model.WCResponse;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Ends the wait for the peer's answer to a session request: the answer cancels the waiting scope
 * and with it the timeout.
 */
public final class SessionResponseHandler {
    public final CoroutineScope scope;

    public SessionResponseHandler(CoroutineScope scope) {
        this.scope = scope;
    }

    public void onResponse(WCResponse response) {
        CoroutineScopeKt.cancel(scope, null);
    }
}
