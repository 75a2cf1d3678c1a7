// Stand-in for the WalletConnect Auth SDK (com.walletconnect:auth, not served here).
package com.walletconnect.auth.use_case.calls;

/**
 * Lists the verify contexts of the pending auth requests. Bound by interface in the auth module.
 */
public interface GetListOfVerifyContextsUseCaseInterface {
}
