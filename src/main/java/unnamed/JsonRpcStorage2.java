/*
 * Holds a JSON-RPC history store and a serializer together, so code that is given one instance can
 * reach both.
 */
package unnamed;

import com.walletconnect.android.internal.common.json_rpc.data.JsonRpcSerializer;
import com.walletconnect.android.internal.common.storage.rpc.JsonRpcHistory;

public final class JsonRpcStorage2 {
    public final JsonRpcHistory history;
    public final JsonRpcSerializer serializer;

    public JsonRpcStorage2(JsonRpcHistory jsonRpcHistory, JsonRpcSerializer jsonRpcSerializer) {
        this.history = jsonRpcHistory;
        this.serializer = jsonRpcSerializer;
    }
}
