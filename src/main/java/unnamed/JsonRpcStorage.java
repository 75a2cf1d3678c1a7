/*
 * Holder pairing a JSON-RPC history store with its serializer; it keeps only the two references
 * given to the constructor and adds no behaviour.
 */
package unnamed;

import com.walletconnect.android.internal.common.json_rpc.data.JsonRpcSerializer;
import com.walletconnect.android.internal.common.storage.rpc.JsonRpcHistory;

public final class JsonRpcStorage {
    public final JsonRpcHistory history;
    public final JsonRpcSerializer serializer;

    public JsonRpcStorage(JsonRpcHistory history, JsonRpcSerializer serializer) {
        this.history = history;
        this.serializer = serializer;
    }
}
