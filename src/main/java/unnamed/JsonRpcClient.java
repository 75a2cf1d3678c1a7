package unnamed;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;

/**
 * Sends JSON-RPC requests singly or in batches, blocking or as futures, and opens subscription
 * streams. Only sendBatch declares IOException.
 */
public interface JsonRpcClient {
    <T extends JsonRpcResponse2> T send(Request request, Class<T> responseType);

    <T extends JsonRpcResponse2> CompletableFuture<T> sendAsync(Request request, Class<T> responseType);

    BatchResponse sendBatch(BatchRequest batchRequest) throws IOException;

    CompletableFuture<BatchResponse> sendBatchAsync(BatchRequest batchRequest);

    void close();

    <T extends RpcNotification> NotificationStream subscribe(Request subRequest, String subscriptionId, Class<T> notificationType);
}
