package unnamed;

import com.walletconnect.android.internal.common.model.type.Error;

/**
 * Base of the errors a wallet sends back when the user rejects a dapp's request; each gives
 * the protocol's numeric code and a message.
 */
public abstract class ProviderException implements Error {
}
