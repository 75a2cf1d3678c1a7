/*
 * Failure categories for swaps; SwapFailureClassifier.classify returns each one except NONE.
 */
package com.taltalor.app.swap;

public enum SwapFailureType
{
    NONE,
    USER_REJECTED,
    INSUFFICIENT_FUNDS,
    NONCE_TOO_LOW,
    ALLOWANCE,
    TRANSACTION_REVERT,
    NETWORK,
    QUOTE_EXPIRED,
    SIMULATION_FAILED,
    UNKNOWN
}
