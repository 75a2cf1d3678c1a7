// Stand-in for the WalletConnect Auth SDK (com.walletconnect:auth, not served here): its auth response handler.
package unnamed;

/**
 * Handles the peers' answers to auth requests. Only its class is used, as the key of its
 * binding; the binding itself fails, since the auth client is not part of this build.
 */
public final class u22 {
    private u22() {
    }
}
