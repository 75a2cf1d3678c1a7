// Stand-in for the WalletConnect Auth SDK (com.walletconnect:auth, not served here).
package com.walletconnect.auth.use_case.calls;

/**
 * Looks up the verify context of one auth request. Bound by interface in the auth module.
 */
public interface GetVerifyContextUseCaseInterface {
}
