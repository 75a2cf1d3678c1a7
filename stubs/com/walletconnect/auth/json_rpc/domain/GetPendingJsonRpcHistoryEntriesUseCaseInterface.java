// Stand-in for the WalletConnect Auth SDK (com.walletconnect:auth, not served here).
package com.walletconnect.auth.json_rpc.domain;

/**
 * Reads the stored auth requests that have no answer yet. Bound by interface in the auth module.
 */
public interface GetPendingJsonRpcHistoryEntriesUseCaseInterface {
}
