/*
 * Mutable record of one swap, saved through SwapOrderStore and read by the fee reconciliation
 * worker. fromQuote builds it from a quote result with status PENDING_APPROVAL and fee
 * reconciliation PENDING. markSubmitted records the source transaction hash that reconciliation
 * needs. The fail methods and updateStatus change the status and refresh updatedAt.
 */
package com.taltalor.app.swap;

import com.taltalor.app.entity.lifi.Action;
import com.taltalor.app.entity.lifi.Quote;
import com.taltalor.app.entity.lifi.Token;

import java.util.Locale;
import java.util.UUID;

import unnamed.GsonContext;

public final class SwapOrder {
    public String id;
    public String shortId;
    public String quoteId;
    public long fromChainId;
    public long toChainId;
    public String fromTokenAddress;
    public String toTokenAddress;
    public String fromTokenSymbol;
    public String toTokenSymbol;
    public String fromAmount;
    public String toAmountMin;
    public String walletAddress;
    public String routerAddress;
    public String approvalAddress;
    /**
     * Null until markSubmitted; while blank, the worker skips the order and the service reports
     * PENDING.
     */
    public String sourceTxHash;

    public String approvalTxHash;
    public String approvalResetTxHash;
    public String destinationTxHash;
    public String bridgeOrderId;
    public String bridgeExplorerLink;
    public String failureReason;
    public SwapFailureType failureType;
    public long createdAt;
    public long updatedAt;
    public String platformFeeRecipient;
    /**
     * Null, or either native marker address checked by the reconciliation service, marks the fee
     * as paid in the native asset.
     */
    public String platformFeeTokenAddress;
    public String platformFeeTokenSymbol;
    public int platformFeeTokenDecimals;
    /**
     * Fee as a decimal integer string in the token's smallest units; reconciliation parses it with
     * BigInteger, and the worker skips orders where it is blank or "0".
     */
    public String platformFeeAmountRaw;
    /**
     * Name of a SwapFeeReconciliationStatus constant, compared by name in the worker.
     */
    public String feeReconciliationStatus;
    public String feeObservedAmountRaw;
    public long feeReconciliationTime;
    /** SwapApprovalType name of the approval mechanism. */
    public String approvalMethod;
    /**
     * Amount from the partner portal report, rewritten by the reconciliation worker each time it
     * checks the order.
     */
    public String feePartnerAmountRaw;
    public String integrator;
    public String quoteJson;
    public SwapOrderStatus status;
    public int platformFeeBps;

    public static SwapOrder fromQuote(SwapQuoteResult result, String walletAddress) {
        SwapOrder order = new SwapOrder();
        order.id = result.quote.id;
        // The first 8 characters of a random UUID are hex digits ending just before its first
        // dash, giving e.g. "SW-3F9A1C2B".
        order.shortId = "SW-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.ROOT);
        order.quoteId = result.quote.id;
        order.fromChainId = result.quote.action.fromChainId;
        order.toChainId = result.quote.action.toChainId;
        order.fromTokenAddress = result.quote.action.fromToken.address;
        order.toTokenAddress = result.quote.action.toToken.address;
        order.fromTokenSymbol = result.quote.action.fromToken.symbol;
        order.toTokenSymbol = result.quote.action.toToken.symbol;
        order.fromAmount = result.quote.action.fromAmount;
        order.toAmountMin = result.quote.estimate.toAmountMin;
        order.walletAddress = walletAddress;
        order.routerAddress = result.details.routerAddress;
        order.approvalAddress = result.details.approvalAddress;
        order.platformFeeBps = result.details.platformFeeBps;
        order.platformFeeRecipient = result.details.platformFeeRecipient;
        order.platformFeeTokenAddress = result.details.platformFeeTokenAddress;
        order.platformFeeTokenSymbol = result.details.platformFeeTokenSymbol;
        order.platformFeeTokenDecimals = result.details.platformFeeTokenDecimals;
        order.platformFeeAmountRaw = result.details.platformFeeAmountRaw;
        order.feeReconciliationStatus = SwapFeeReconciliationStatus.PENDING.name();
        // Chosen by whether SwapApprovalService.isPermit2 recognises the approval address.
        order.approvalMethod = SwapApprovalService.isPermit2(result.details.approvalAddress)
                ? SwapApprovalType.PERMIT2_APPROVE.name()
                : SwapApprovalType.ERC20_APPROVE.name();
        order.integrator = result.details.integrator;
        order.status = SwapOrderStatus.PENDING_APPROVAL;
        order.failureType = SwapFailureType.NONE;
        order.quoteJson = new GsonContext().toJson(result.quote);
        order.createdAt = System.currentTimeMillis();
        order.updatedAt = order.createdAt;
        return order;
    }

    public boolean canRetry() {
        // A missing failure type counts as retryable; otherwise SwapFailureClassifier decides.
        return failureType == null || SwapFailureClassifier.isRetryable(failureType);
    }

    public void fail(String reason) {
        failureReason = reason;
        // The type is inferred from the reason text; the two-argument overload takes a type that
        // is already known.
        failureType = SwapFailureClassifier.classify(reason);
        status = SwapOrderStatus.FAILED;
        updatedAt = System.currentTimeMillis();
    }

    public boolean isCrossChain() {
        return fromChainId != toChainId;
    }

    public void markSubmitted(String hash) {
        // Sets the hash the fee reconciliation worker requires before it checks an order.
        sourceTxHash = hash;
        status = SwapOrderStatus.SUBMITTED;
        updatedAt = System.currentTimeMillis();
    }

    public void updateStatus(SwapOrderStatus newStatus) {
        status = newStatus;
        updatedAt = System.currentTimeMillis();
    }

    public void fail(String reason, SwapFailureType type) {
        failureReason = reason;
        // A null type falls back to classifying the reason, as the one-argument overload does.
        failureType = type != null ? type : SwapFailureClassifier.classify(reason);
        status = SwapOrderStatus.FAILED;
        updatedAt = System.currentTimeMillis();
    }
}
