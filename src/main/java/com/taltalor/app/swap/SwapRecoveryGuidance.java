package com.taltalor.app.swap;

/**
 * Maps a failed or recovering swap order to a single user action.
 */
public final class SwapRecoveryGuidance {
    public enum Action {
        /** Cross-chain order is still pending on the bridge. */
        RECOVER_BRIDGE,
        /** The transaction failed because its nonce was too low. */
        REFRESH_NONCE,
        /** The transaction failed for insufficient funds. */
        ADD_GAS,
        /** The failure was caused by the token allowance. */
        RECHECK_ALLOWANCE,
        /** The order failed after an approval transaction was sent. */
        APPROVAL_KEPT,
        /** Quote expired, network failed or the user rejected; fetch a fresh quote. */
        RETRY_QUOTE,
        /** Transaction reverted or simulation failed. */
        REVIEW_REVERT,
        /** Unknown state. */
        CONTACT_SUPPORT
    }

    private SwapRecoveryGuidance() {
    }

    /**
     * Checks run in order and the first match wins. A null order yields CONTACT_SUPPORT. A pending
     * cross-chain order gets RECOVER_BRIDGE whatever its failureType. APPROVAL_KEPT applies only
     * when no failure type above matched.
     */
    public static Action forOrder(SwapOrder order) {
        if (order == null) {
            return Action.CONTACT_SUPPORT;
        }
        if (order.isCrossChain() && order.status == SwapOrderStatus.BRIDGE_PENDING) {
            return Action.RECOVER_BRIDGE;
        }
        SwapFailureType failure = order.failureType;
        if (failure == SwapFailureType.NONCE_TOO_LOW) {
            return Action.REFRESH_NONCE;
        }
        if (failure == SwapFailureType.INSUFFICIENT_FUNDS) {
            return Action.ADD_GAS;
        }
        if (failure == SwapFailureType.ALLOWANCE) {
            return Action.RECHECK_ALLOWANCE;
        }
        if (failure == SwapFailureType.TRANSACTION_REVERT || failure == SwapFailureType.SIMULATION_FAILED) {
            return Action.REVIEW_REVERT;
        }
        if (failure == SwapFailureType.NETWORK || failure == SwapFailureType.QUOTE_EXPIRED
                || failure == SwapFailureType.USER_REJECTED) {
            return Action.RETRY_QUOTE;
        }
        // A failed order that still has an approval transaction on record.
        if (order.status == SwapOrderStatus.FAILED && order.approvalTxHash != null
                && !order.approvalTxHash.trim().isEmpty()) {
            return Action.APPROVAL_KEPT;
        }
        // Reached for a null failureType with no approval hash, or for any failure type not tested
        // above.
        return Action.CONTACT_SUPPORT;
    }
}
