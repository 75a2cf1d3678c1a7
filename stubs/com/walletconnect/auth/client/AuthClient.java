// Stand-in for the WalletConnect Auth SDK (com.walletconnect:auth, not served here).
package com.walletconnect.auth.client;

/**
 * The auth client that the served wallet kit initialises and gives its responder to. The legacy
 * auth requests it would deliver come to the wallet kit through the sign protocol instead.
 */
public final class AuthClient implements AuthInterface {

    public static final AuthClient INSTANCE = new AuthClient();

    /** The wallet kit's responder type. */
    public interface ResponderDelegate extends AuthInterface.ResponderDelegate {
    }

    private AuthInterface.ResponderDelegate responder;

    private AuthClient() {
    }

    /**
     * Starts the client on the core it is given. It keeps nothing of its own, so it is ready at
     * once.
     */
    public void initialize(Auth.Params.Init params, kotlin.jvm.functions.Function0<kotlin.Unit> onSuccess,
                           kotlin.jvm.functions.Function1<Object, kotlin.Unit> onError) {
        onSuccess.invoke();
    }

    public void setResponderDelegate(AuthInterface.ResponderDelegate delegate) {
        responder = delegate;
    }
}
