// Stand-in for the WalletConnect Auth SDK (com.walletconnect:auth, not served here).
package com.walletconnect.auth.use_case.calls;

/**
 * Sends an auth request to a paired app. Bound by interface in the auth module.
 */
public interface SendAuthRequestUseCaseInterface {
}
