package unnamed;

import com.walletconnect.android.internal.common.model.type.Error;

/**
 * Base of the JSON-RPC errors sent back for a request the user turned down; each gives the
 * error code and a message.
 */
public abstract class RpcError implements Error {
}
