// Stand-in for the WalletConnect Auth SDK (com.walletconnect:auth, not served here).
package com.walletconnect.auth.use_case.calls;

import com.walletconnect.auth.common.model.PayloadParams;

import kotlin.coroutines.Continuation;

/**
 * Turns an auth payload into the text the wallet signs for the given issuer (a did:pkh
 * account); the result is that text, or null when the payload can't be formatted.
 */
public interface FormatMessageUseCaseInterface {
    Object formatMessage(PayloadParams payloadParams, String iss, Continuation<? super String> continuation);
}
