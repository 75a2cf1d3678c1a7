/*
 * Builds the pending authenticate requests from the JSON-RPC history: pending records are kept
 * when zf2.b matches their method against "wc_sessionAuthenticate", each body is parsed with the
 * serializer's Moshi adapter for SessionAuthenticate, and each parsed record becomes a Request
 * carrying the record's id, topic, method and transport type plus an expiry from the params. The
 * list is returned directly, so the continuation is never used to suspend.
 */
package unnamed;

import com.walletconnect.android.internal.common.json_rpc.data.JsonRpcSerializer;
import com.walletconnect.android.internal.common.json_rpc.model.JsonRpcHistoryRecord;
import com.walletconnect.android.internal.common.model.Expiry;
import com.walletconnect.android.internal.common.storage.rpc.JsonRpcHistory;
import com.walletconnect.foundation.common.model.Topic;
import com.walletconnect.sign.common.model.Request;
import com.walletconnect.sign.common.model.vo.clientsync.session.SignRpc;
import com.walletconnect.sign.common.model.vo.clientsync.session.params.SignParams;
import com.walletconnect.sign.engine.use_case.calls.GetPendingAuthenticateRequestUseCaseInterface;

import java.util.ArrayList;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class PendingAuthenticateRequestsUseCase implements GetPendingAuthenticateRequestUseCaseInterface {
    public final JsonRpcHistory history;
    public final JsonRpcSerializer serializer;

    public PendingAuthenticateRequestsUseCase(JsonRpcHistory history, JsonRpcSerializer serializer) {
        this.history = history;
        this.serializer = serializer;
    }

    @Override
    public final Object getPendingAuthenticateRequests(Continuation continuation) {
        Iterable listOfPendingRecords = this.history.getListOfPendingRecords();
        ArrayList authenticateRecords = new ArrayList();
        for (Object next : listOfPendingRecords) {
            if (zf2.b(((JsonRpcHistoryRecord) next).getMethod(), "wc_sessionAuthenticate")) {
                authenticateRecords.add(next);
            }
        }
        ArrayList requests = new ArrayList();
        for (JsonRpcHistoryRecord jsonRpcHistoryRecord : (ArrayList<JsonRpcHistoryRecord>) authenticateRecords) {
            JsonRpcSerializer serializer = this.serializer;
            String body = jsonRpcHistoryRecord.getBody();
            Object parsed;
            try {
                // Moshi returns null for a JSON null body, and any thrown error is wrapped as a
                // Result failure; both end with no Request for that record.
                parsed = serializer.getMoshi().adapter(SignRpc.SessionAuthenticate.class).fromJson(body);
            } catch (Throwable e) {
                parsed = ResultKt.createFailure(e);
            }
            // records that fail to parse are skipped
            if (parsed instanceof Result.Failure) {
                parsed = null;
            }
            SignRpc.SessionAuthenticate sessionAuthenticate = (SignRpc.SessionAuthenticate) parsed;
            Request request = null;
            if (sessionAuthenticate != null) {
                SignParams.SessionAuthenticateParams params = sessionAuthenticate.params;
                // The expiry comes from the params' expiryTimestamp, not from the history record.
                request = new Request(jsonRpcHistoryRecord.getId(), new Topic(jsonRpcHistoryRecord.getTopic()), jsonRpcHistoryRecord.getMethod(), null, params, new Expiry(params.expiryTimestamp), jsonRpcHistoryRecord.getTransportType());
            }
            if (request != null) {
                requests.add(request);
            }
        }
        // Requests keep the history's iteration order, and an empty history gives an empty list.
        return requests;
    }
}
