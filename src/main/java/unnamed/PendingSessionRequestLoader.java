/*
 * Turns a request id into a session request. It looks up the pending history record, decodes its
 * body with the serializer's Moshi adapter for SignRpc.SessionRequest, and then builds the result
 * from the record and the decoded params. The method returns null when there is no pending record,
 * when decoding throws, or when decoding yields null.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import com.walletconnect.android.internal.common.json_rpc.data.JsonRpcSerializer;
import com.walletconnect.android.internal.common.json_rpc.model.JsonRpcHistoryRecord;
import com.walletconnect.android.internal.common.storage.rpc.JsonRpcHistory;
import com.walletconnect.sign.common.model.vo.clientsync.session.SignRpc;

/**
 * Loads and deserializes a pending JSON-RPC session request from the history by its request id.
 */
public final class PendingSessionRequestLoader {

  public final JsonRpcHistory history;

  public final JsonRpcSerializer serializer;

  public PendingSessionRequestLoader(JsonRpcHistory history, JsonRpcSerializer serializer) {
    this.history = history;
    this.serializer = serializer;
  }

  public final WalletConnectRequest getPendingSessionRequest(long requestId) {
    JsonRpcHistoryRecord pendingRequest = history.getPendingRecordById(requestId);

    if (pendingRequest == null) {
      return null;
    }

    Object decoded;
    // Any Throwable is caught and wrapped as a Kotlin Result failure, which the check below turns
    // into null, so decode errors never reach the caller.
    try {
      decoded = serializer.getMoshi().adapter(SignRpc.SessionRequest.class).fromJson(pendingRequest.getBody());
    } catch (Throwable e) {
      decoded = ResultKt.createFailure(e);
    }
    // A failed decode yields no request
    SignRpc.SessionRequest sessionRequestRpc = (SignRpc.SessionRequest) (decoded instanceof Result.Failure ? null : decoded);

    // Moshi's fromJson can itself return null, for example for a JSON null body, and this check
    // covers that case too.
    if (sessionRequestRpc != null) {
      return Objects2.createRequest(pendingRequest, sessionRequestRpc.params);
    }

    return null;
  }
}
