// Stand-in for the WalletConnect Auth SDK (com.walletconnect:auth, not served here): its auth request handler.
package unnamed;

/**
 * Handles the auth requests peers send. Only its class is used, as the key of its binding; the
 * binding itself fails, since the auth client is not part of this build.
 */
public final class t22 {
    private t22() {
    }
}
