/*
 * Stores a swap order as a Realm row and converts it back. from copies every field of a SwapOrder
 * into a new entity, and toSwapOrder copies them back into a new SwapOrder. Both enums are kept as
 * their constant names. On read, a null or unrecognised name falls back to a default instead of
 * throwing. Token amounts stay as strings in both directions and are never parsed here.
 */
package com.taltalor.app.repository.entity;

import com.taltalor.app.swap.SwapFailureType;
import com.taltalor.app.swap.SwapOrder;
import com.taltalor.app.swap.SwapOrderStatus;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmSwapOrder extends RealmObject {

    /**
     * The id is the Realm primary key, so two orders with the same id cannot exist as separate
     * rows.
     */
    @PrimaryKey
    private String id;
    private String shortId;
    private String quoteId;

    private long fromChainId;
    private long toChainId;
    private String fromTokenAddress;
    private String toTokenAddress;
    private String fromTokenSymbol;
    private String toTokenSymbol;
    /**
     * Amounts are kept as strings and copied verbatim, so values too large for a long come back
     * exactly as they were stored.
     */
    private String fromAmount;
    private String toAmountMin;

    private String walletAddress;
    private String routerAddress;
    private String approvalAddress;

    /**
     * The basis points are copied as a plain int with no range check in either direction.
     */
    private int platformFeeBps;
    private String platformFeeRecipient;
    private String platformFeeTokenAddress;
    private String platformFeeTokenSymbol;
    private int platformFeeTokenDecimals;
    private String platformFeeAmountRaw;

    private String feePartnerAmountRaw;
    private String feeObservedAmountRaw;
    private String feeReconciliationStatus;
    private long feeReconciliationTime;

    private String integrator;
    private String approvalMethod;
    private String approvalResetTxHash;
    private String approvalTxHash;
    private String sourceTxHash;
    private String destinationTxHash;

    private String bridgeOrderId;
    private String bridgeExplorerLink;
    /**
     * Holds an enum constant name such as "PENDING_APPROVAL", not an ordinal. If a constant is
     * renamed, rows saved under the old name read back as the fallback value from parseStatus or
     * parseFailureType.
     */
    private String status;
    private String failureType;
    private String failureReason;

    private String quoteJson;
    private long createdAt;
    private long updatedAt;

    /**
     * Builds a new, unmanaged entity by direct field assignment; writing it into a Realm is left
     * to the caller. Any field added to SwapOrder must also be added here, as a field, and in
     * toSwapOrder, or it is silently lost on a save and reload.
     */
    public static RealmSwapOrder from(SwapOrder order) {
        RealmSwapOrder real = new RealmSwapOrder();
        real.id = order.id;
        real.shortId = order.shortId;
        real.quoteId = order.quoteId;
        real.fromChainId = order.fromChainId;
        real.toChainId = order.toChainId;
        real.fromTokenAddress = order.fromTokenAddress;
        real.toTokenAddress = order.toTokenAddress;
        real.fromTokenSymbol = order.fromTokenSymbol;
        real.toTokenSymbol = order.toTokenSymbol;
        real.fromAmount = order.fromAmount;
        real.toAmountMin = order.toAmountMin;
        real.walletAddress = order.walletAddress;
        real.routerAddress = order.routerAddress;
        real.approvalAddress = order.approvalAddress;
        real.platformFeeBps = order.platformFeeBps;
        real.platformFeeRecipient = order.platformFeeRecipient;
        real.platformFeeTokenAddress = order.platformFeeTokenAddress;
        real.platformFeeTokenSymbol = order.platformFeeTokenSymbol;
        real.platformFeeTokenDecimals = order.platformFeeTokenDecimals;
        real.platformFeeAmountRaw = order.platformFeeAmountRaw;
        real.feePartnerAmountRaw = order.feePartnerAmountRaw;
        real.feeObservedAmountRaw = order.feeObservedAmountRaw;
        real.feeReconciliationStatus = order.feeReconciliationStatus;
        real.feeReconciliationTime = order.feeReconciliationTime;
        real.integrator = order.integrator;
        real.approvalMethod = order.approvalMethod;
        real.approvalResetTxHash = order.approvalResetTxHash;
        real.approvalTxHash = order.approvalTxHash;
        real.sourceTxHash = order.sourceTxHash;
        real.destinationTxHash = order.destinationTxHash;
        real.bridgeOrderId = order.bridgeOrderId;
        real.bridgeExplorerLink = order.bridgeExplorerLink;
        // A null enum is stored as a null column rather than a default, so the fallback is decided
        // only when the row is read.
        real.status = order.status == null ? null : order.status.name();
        real.failureType = order.failureType == null ? null : order.failureType.name();
        real.failureReason = order.failureReason;
        real.quoteJson = order.quoteJson;
        real.createdAt = order.createdAt;
        real.updatedAt = order.updatedAt;
        return real;
    }

    /**
     * A null column reads as NONE, while a non-null name that valueOf rejects reads as UNKNOWN.
     * This keeps "never set" apart from "set to something unrecognised".
     */
    private static SwapFailureType parseFailureType(String value) {
        try {
            if (value == null) return SwapFailureType.NONE;
            return SwapFailureType.valueOf(value);
        } catch (IllegalArgumentException e) {
            return SwapFailureType.UNKNOWN;
        }
    }

    /**
     * Unlike parseFailureType, both the null case and the unrecognised case return
     * PENDING_APPROVAL. Once read back, a row with a garbled status cannot be told apart from one
     * in that initial state.
     */
    private static SwapOrderStatus parseStatus(String value) {
        try {
            if (value == null) return SwapOrderStatus.PENDING_APPROVAL;
            return SwapOrderStatus.valueOf(value);
        } catch (IllegalArgumentException e) {
            return SwapOrderStatus.PENDING_APPROVAL;
        }
    }

    /**
     * Mirrors from field for field, except that the two enum columns go through the parse helpers.
     * Because those helpers catch rejected names, an unexpected enum string never makes this
     * conversion throw.
     */
    public SwapOrder toSwapOrder() {
        SwapOrder order = new SwapOrder();
        order.id = id;
        order.shortId = shortId;
        order.quoteId = quoteId;
        order.fromChainId = fromChainId;
        order.toChainId = toChainId;
        order.fromTokenAddress = fromTokenAddress;
        order.toTokenAddress = toTokenAddress;
        order.fromTokenSymbol = fromTokenSymbol;
        order.toTokenSymbol = toTokenSymbol;
        order.fromAmount = fromAmount;
        order.toAmountMin = toAmountMin;
        order.walletAddress = walletAddress;
        order.routerAddress = routerAddress;
        order.approvalAddress = approvalAddress;
        order.platformFeeBps = platformFeeBps;
        order.platformFeeRecipient = platformFeeRecipient;
        order.platformFeeTokenAddress = platformFeeTokenAddress;
        order.platformFeeTokenSymbol = platformFeeTokenSymbol;
        order.platformFeeTokenDecimals = platformFeeTokenDecimals;
        order.platformFeeAmountRaw = platformFeeAmountRaw;
        order.feePartnerAmountRaw = feePartnerAmountRaw;
        order.feeObservedAmountRaw = feeObservedAmountRaw;
        order.feeReconciliationStatus = feeReconciliationStatus;
        order.feeReconciliationTime = feeReconciliationTime;
        order.integrator = integrator;
        order.approvalMethod = approvalMethod;
        order.approvalResetTxHash = approvalResetTxHash;
        order.approvalTxHash = approvalTxHash;
        order.sourceTxHash = sourceTxHash;
        order.destinationTxHash = destinationTxHash;
        order.bridgeOrderId = bridgeOrderId;
        order.bridgeExplorerLink = bridgeExplorerLink;
        order.status = parseStatus(status);
        order.failureType = parseFailureType(failureType);
        order.failureReason = failureReason;
        order.quoteJson = quoteJson;
        order.createdAt = createdAt;
        order.updatedAt = updatedAt;
        return order;
    }
}
