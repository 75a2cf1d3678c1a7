/*
 * Refreshes a stored cross-chain order's progress and saves it. For orders from Tron the source
 * transaction is first checked on-chain, which can settle the order without asking the swap API;
 * otherwise the status API reply is parsed and applied to the order. refresh hands this service
 * and the order to a TaskRunner wrapped in a Deferred, while runRefresh exposes the private logic
 * as a static call.
 */
package com.taltalor.app.swap.rango;

import android.text.TextUtils;

import java.io.IOException;

import javax.inject.Inject;

import org.json.JSONObject;

import unnamed.Deferred;
import unnamed.CodedMessage;
import unnamed.TaskRunner;
import unnamed.TronApi;

public final class RangoStatusService {
    private final RangoOrderStore orderStore;

    @Inject
    public RangoStatusService(RangoOrderStore orderStore) {
        this.orderStore = orderStore;
    }

    public static RangoCrossChainOrder runRefresh(RangoStatusService service, RangoCrossChainOrder order)
            throws IOException {
        return service.refreshOrder(order);
    }

    private RangoCrossChainOrder refreshOrder(RangoCrossChainOrder order) throws IOException {
        // Without a request id and a source hash there is nothing to query, so the order comes
        // back unchanged and unsaved.
        if (order == null || TextUtils.isEmpty(order.requestId)
                || TextUtils.isEmpty(order.sourceTxHash)) {
            return order;
        }

        if ("TRON".equalsIgnoreCase(order.fromBlockchain)) {
            CodedMessage tron = TronApi.getTransactionInfo(order.sourceTxHash);
            // Code 3 fails the order with the chain's message and code 1 marks it running; both
            // return before the status API is called, and any other code falls through to it.
            if (tron.code == 3) {
                order.fail("Tron source transaction failed: ".concat(tron.message));
                orderStore.save(order);
                return order;
            }
            if (tron.code == 1) {
                order.status = RangoOrderStatus.RUNNING;
                order.updatedAt = System.currentTimeMillis();
                orderStore.save(order);
                return order;
            }
        }

        JSONObject payload = RangoApiClient.status(order.requestId, order.sourceTxHash);
        RangoStatusResponse status = RangoStatusResponse.parse(payload);
        order.applyStatus(status);
        orderStore.save(order);
        return order;
    }

    public Deferred refresh(RangoCrossChainOrder order) {
        TaskRunner task = new TaskRunner(17, this, order);
        return new Deferred(task, 3);
    }
}
