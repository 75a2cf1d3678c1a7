/*
 * Refreshes a LI.FI cross-chain order by requesting the status of its source transaction. The
 * reply is applied to the order, which is then saved through the injected LifiOrderStore.
 */
package com.taltalor.app.swap.lifi;

import android.text.TextUtils;

import javax.inject.Inject;

import unnamed.BranchingEmitter;
import unnamed.ThrowingFunction;
import unnamed.Deferred;

public final class LifiStatusService
{
    private final LifiOrderStore orderStore;

    @Inject
    public LifiStatusService(LifiOrderStore orderStore)
    {
        this.orderStore = orderStore;
    }

    public Deferred<LifiCrossChainOrder> refresh(LifiCrossChainOrder order)
    {
        // A null order, or one without a source transaction hash, is passed through unchanged,
        // since there is nothing to look up.
        if (order == null || TextUtils.isEmpty(order.sourceTxHash)) return Deferred.just(order);
        Deferred<LifiStatusResponse> statusRequest = LifiQuoteService.status(order.sourceTxHash, order.fromChainId,
                        order.toChainId, order.providerTool);
        // The same order instance is updated, saved and returned, so callers holding it see the
        // new status too.
        return new BranchingEmitter(statusRequest, (ThrowingFunction<Object, Object>) status -> {
                    order.applyStatus((LifiStatusResponse) status);
                    orderStore.save(order);
                    return order;
                }, 1);
    }

    /** Applies a fetched status to the order and saves it, as {@link #refresh} does. */
    public static LifiCrossChainOrder applyRefresh(LifiStatusService service, LifiCrossChainOrder order,
            LifiStatusResponse status)
    {
        // The status is applied before saving so the store receives the updated order.
        order.applyStatus(status);
        service.orderStore.save(order);
        return order;
    }
}
