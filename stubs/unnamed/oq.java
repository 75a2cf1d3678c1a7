// Stand-in for the WalletConnect Auth SDK (com.walletconnect:auth, not served here): its auth engine.
package unnamed;

/**
 * Runs the auth protocol. Only its class is used, as the key of its binding; the binding itself
 * fails, since the auth client is not part of this build.
 */
public final class oq {
    private oq() {
    }
}
