/*
 * Pairs the WalletConnect JSON-RPC history store with its serializer so both can be passed around
 * as one immutable value.
 */
package unnamed;

import com.walletconnect.android.internal.common.json_rpc.data.JsonRpcSerializer;
import com.walletconnect.android.internal.common.storage.rpc.JsonRpcHistory;

public final class JsonRpcContext {
    public final JsonRpcHistory history;
    public final JsonRpcSerializer serializer;

    public JsonRpcContext(JsonRpcHistory history, JsonRpcSerializer serializer) {
        this.history = history;
        this.serializer = serializer;
    }
}
