// Stand-in for the WalletConnect Auth SDK (com.walletconnect:auth, not served here).
package com.walletconnect.auth.client;

/**
 * The auth client's side that a wallet implements: the served wallet kit hands its own responder
 * to the auth client when the wallet's delegate is set.
 */
public interface AuthInterface {

    interface ResponderDelegate {
    }
}
