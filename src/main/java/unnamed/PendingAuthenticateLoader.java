/*
 * Rebuilds a pending session-authenticate request from the stored JSON-RPC history.
 * findAuthenticate fetches the pending record for id and parses its body as
 * SignRpc.SessionAuthenticate with the serializer's Moshi adapter. It then hands the record and
 * the parsed params to Objects2.createRequest.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import com.walletconnect.android.internal.common.json_rpc.data.JsonRpcSerializer;
import com.walletconnect.android.internal.common.json_rpc.model.JsonRpcHistoryRecord;
import com.walletconnect.android.internal.common.storage.rpc.JsonRpcHistory;
import com.walletconnect.sign.common.model.vo.clientsync.session.SignRpc;

public final class PendingAuthenticateLoader {

    public final JsonRpcHistory history;

    public final JsonRpcSerializer serializer;

    public PendingAuthenticateLoader(JsonRpcHistory jsonRpcHistory, JsonRpcSerializer jsonRpcSerializer) {
        this.history = jsonRpcHistory;
        this.serializer = jsonRpcSerializer;
    }

    public final WalletConnectRequest findAuthenticate(long id) {
        WalletConnectRequest walletConnectRequest = null;
        JsonRpcHistoryRecord pendingRecordById = this.history.getPendingRecordById(id);
        if (pendingRecordById != null) {
            JsonRpcSerializer jsonRpcSerializer = this.serializer;
            String body = pendingRecordById.getBody();
            Object result;
            // Any parse error is captured as a Result failure and treated like a missing record,
            // so the method returns null instead of throwing. Null is also returned when no
            // pending record has this id or the body parses to null.
            try {
                result = jsonRpcSerializer.getMoshi().adapter(SignRpc.SessionAuthenticate.class).fromJson(body);
            } catch (Throwable e) {
                result = ResultKt.createFailure(e);
            }
            SignRpc.SessionAuthenticate sessionAuthenticate = (SignRpc.SessionAuthenticate) (result instanceof Result.Failure ? null : result);
            if (sessionAuthenticate != null) {
                walletConnectRequest = Objects2.createRequest(pendingRecordById, sessionAuthenticate.params);
            }
        }
        return walletConnectRequest;
    }
}
