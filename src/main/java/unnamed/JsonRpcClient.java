/*
 * Contract for a JSON-RPC transport built on web3j request types: single and batch calls in
 * blocking and CompletableFuture forms, subscriptions delivered as a typed Flowable of
 * notifications, and close.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;

import io.reactivex.Flowable;
import org.web3j.protocol.core.BatchRequest;
import org.web3j.protocol.core.BatchResponse;
import org.web3j.protocol.core.Request;
import org.web3j.protocol.websocket.events.Notification;

public interface JsonRpcClient {
    <T extends Web3Response> T send(Request request, Class<T> responseType);

    <T extends Web3Response> CompletableFuture<T> sendAsync(Request request, Class<T> responseType);

    /**
     * Only this blocking batch call declares IOException.
     */
    BatchResponse sendBatch(BatchRequest batchRequest) throws IOException;

    CompletableFuture<BatchResponse> sendBatchAsync(BatchRequest batchRequest);

    void close();

    <T extends Notification<?>> Flowable<T> subscribe(Request subRequest, String subscriptionId, Class<T> notificationType);
}
