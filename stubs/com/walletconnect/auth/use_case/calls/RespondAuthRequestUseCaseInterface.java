// Stand-in for the WalletConnect Auth SDK (com.walletconnect:auth, not served here).
package com.walletconnect.auth.use_case.calls;

/**
 * Answers a received auth request with a signature or a rejection. Bound by interface in the auth module.
 */
public interface RespondAuthRequestUseCaseInterface {
}
