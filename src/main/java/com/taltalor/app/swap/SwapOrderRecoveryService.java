/*
 * Re-derives a swap order's status from chain or bridge data, updates the order in place, saves it
 * and returns it. recover picks one of three paths. Cross-chain orders ask the bridge status
 * service and fall back to the source chain receipt when that lookup fails. Orders whose two chain
 * ids both match the Solana check query the signature status. All other orders read the source
 * chain receipt. The public static on* methods let the callback objects built in recover reach the
 * private mappers. Each mapper ends with orderStore.save, so every path that produces an order
 * persists it.
 */
package com.taltalor.app.swap;

import javax.inject.Inject;

import unnamed.Deferred;
import unnamed.BranchingEmitter;
import unnamed.JsonNull;
import unnamed.JsonObject;
import unnamed.RecoveryStep;
import unnamed.SolanaRpc;
import unnamed.TaskRunner;
import unnamed.ValueList;

public class SwapOrderRecoveryService
{
    private final SwapReceiptService receiptService;
    private final SwapStatusService statusService;
    private final SwapOrderStore orderStore;

    @Inject
    public SwapOrderRecoveryService(SwapReceiptService receiptService,
                                    SwapStatusService statusService,
                                    SwapOrderStore orderStore)
    {
        this.receiptService = receiptService;
        this.statusService = statusService;
        this.orderStore = orderStore;
    }

    public Deferred recover(SwapOrder order)
    {
        // A missing or blank hash is returned as a failed Deferred rather than thrown, so callers
        // see it on the same error path as a failed lookup.
        if (order == null || order.sourceTxHash == null || order.sourceTxHash.trim().isEmpty())
        {
            return Deferred.error(new IllegalStateException("Swap transaction hash is missing"));
        }

        // The cross-chain check runs first, so a cross-chain order never takes the Solana or plain
        // receipt path.
        if (order.isCrossChain())
        {
            // Map the bridge status; if that lookup fails, fall back to the source chain receipt.
            BranchingEmitter bridgeStatus = new BranchingEmitter(statusService.getStatus(order),
                    new RecoveryStep(this, order, 0), 1);
            return new BranchingEmitter(bridgeStatus, new RecoveryStep(this, order, 1), 2);
        }

        // Solana orders are checked by their signature status instead of an EVM receipt.
        if (isSolana(order))
        {
            return recoverSolana(order);
        }

        return new BranchingEmitter(receiptService.getReceipt(order.fromChainId, order.sourceTxHash),
                new RecoveryStep(this, order, 2), 1);
    }

    // Entry points for the callback objects created by this service.
    public static SwapOrder onFallbackReceipt(SwapOrderRecoveryService service, SwapOrder order, SwapReceipt receipt)
    {
        return service.mapFallbackReceipt(order, receipt);
    }

    public static SwapOrder onSolanaStatus(SwapOrderRecoveryService service, SwapOrder order)
    {
        return service.recoverSolanaStatus(order);
    }

    public static SwapOrder onBridgeStatus(SwapOrderRecoveryService service, SwapOrder order, SwapBridgeStatus status)
    {
        return service.mapBridgeStatus(order, status);
    }

    /**
     * Returns a Deferred rather than an order because the fallback starts a second lookup, for the
     * source receipt.
     */
    public static Deferred onBridgeStatusError(SwapOrderRecoveryService service, SwapOrder order, Throwable error)
    {
        return service.fallBackToReceipt(order, error);
    }

    public static SwapOrder onSourceReceipt(SwapOrderRecoveryService service, SwapOrder order, SwapReceipt receipt)
    {
        return service.mapSourceReceipt(order, receipt);
    }

    private SwapOrder mapBridgeStatus(SwapOrder order, SwapBridgeStatus status)
    {
        return applyBridgeStatus(order, status);
    }

    /**
     * Uses the same mapping as the plain receipt path, so a successful receipt for a cross-chain
     * order becomes BRIDGE_PENDING, not COMPLETED.
     */
    private SwapOrder mapFallbackReceipt(SwapOrder order, SwapReceipt receipt)
    {
        return applySourceReceipt(order, receipt.status);
    }

    private Deferred fallBackToReceipt(SwapOrder order, Throwable error)
    {
        Deferred receipt = receiptService.getReceipt(order.fromChainId, order.sourceTxHash);
        return new BranchingEmitter(receipt, new RecoveryStep(this, order, 3), 1);
    }

    private SwapOrder mapSourceReceipt(SwapOrder order, SwapReceipt receipt)
    {
        return applySourceReceipt(order, receipt.status);
    }

    /**
     * Both ids must match; an order with only one side matching is not treated as Solana and goes
     * through the receipt path.
     */
    private boolean isSolana(SwapOrder order)
    {
        return order.fromChainId == 89999L
                && order.toChainId == 89999L;
    }

    private Deferred recoverSolana(SwapOrder order)
    {
        return new Deferred(new TaskRunner(24, this, order), 3);
    }

    private SwapOrder recoverSolanaStatus(SwapOrder order)
    {
        // The order stays SUBMITTED when the status value list is missing, is empty, or has a JSON
        // null as its first entry.
        JsonObject status = fetchSolanaSignatureStatus(order.sourceTxHash);
        ValueList values = status.getObject("result").getArray("value");
        if (values == null || values.elements.size() == 0 || values.getElement(0) instanceof JsonNull)
        {
            order.updateStatus(SwapOrderStatus.SUBMITTED);
        }
        else
        {
            JsonObject item = values.getElement(0).asJsonObject();
            // A non-null err field fails the order and puts the error's JSON text into the
            // message.
            if (item.members.containsKey("err") && !(item.getElement("err") instanceof JsonNull))
            {
                order.fail("Solana transaction failed: " + item.getElement("err"));
            }
            else
            {
                // A missing or null confirmationStatus counts as "processing", which falls to
                // SUBMITTED below.
                String confirmation = item.members.containsKey("confirmationStatus")
                        && !(item.getElement("confirmationStatus") instanceof JsonNull)
                        ? item.getElement("confirmationStatus").asString()
                        : "processing";
                // Only "confirmed" or "finalized", in any letter case, complete the order; for
                // example, "processed" leaves it SUBMITTED.
                if ("finalized".equalsIgnoreCase(confirmation)
                        || "confirmed".equalsIgnoreCase(confirmation))
                {
                    order.updateStatus(SwapOrderStatus.COMPLETED);
                }
                else
                {
                    order.updateStatus(SwapOrderStatus.SUBMITTED);
                }
            }
        }
        // Every branch above falls through to this save, so the stored order matches what is
        // returned.
        orderStore.save(order);
        return order;
    }

    /** Fetches the raw Solana signature status. */
    public JsonObject fetchSolanaSignatureStatus(String signature)
    {
        return SolanaRpc.fetchSignatureStatuses(signature);
    }

    private SwapOrder applyBridgeStatus(SwapOrder order, SwapBridgeStatus status)
    {
        // Only non-empty values overwrite the order, so a status without a hash, order id or link
        // keeps what the order already had.
        if (status.receivingTxHash != null && !status.receivingTxHash.isEmpty())
        {
            order.destinationTxHash = status.receivingTxHash;
        }
        if (status.bridgeOrderId != null && !status.bridgeOrderId.isEmpty())
        {
            order.bridgeOrderId = status.bridgeOrderId;
        }
        if (status.explorerLink != null && !status.explorerLink.isEmpty())
        {
            order.bridgeExplorerLink = status.explorerLink;
        }
        // Completion is checked before failure, and any status that is neither becomes
        // BRIDGE_PENDING.
        if (status.isCompleted())
        {
            order.updateStatus(SwapOrderStatus.COMPLETED);
        }
        else if (status.isFailed())
        {
            order.fail(status.message);
        }
        else
        {
            order.updateStatus(SwapOrderStatus.BRIDGE_PENDING);
        }

        orderStore.save(order);
        return order;
    }

    private SwapOrder applySourceReceipt(SwapOrder order, SwapReceiptStatus status)
    {
        // FAILED and PENDING receipts map directly; any other receipt status completes a
        // same-chain order but only advances a cross-chain order to BRIDGE_PENDING.
        if (status == SwapReceiptStatus.FAILED)
        {
            order.fail("Source chain transaction failed");
        }
        else if (status == SwapReceiptStatus.PENDING)
        {
            order.updateStatus(SwapOrderStatus.SUBMITTED);
        }
        else if (order.isCrossChain())
        {
            order.updateStatus(SwapOrderStatus.BRIDGE_PENDING);
        }
        else
        {
            order.updateStatus(SwapOrderStatus.COMPLETED);
        }

        orderStore.save(order);
        return order;
    }
}
