/*
 * Immutable result of a transaction simulation, built only through two factories. A success
 * carries a gas estimate and an empty reason. A failure carries a reason and zero gas.
 */
package com.taltalor.app.swap;

import java.math.BigInteger;

public final class SwapSimulationResult {
    public final boolean success;
    public final String failureReason;
    public final BigInteger gasEstimate;

    private SwapSimulationResult(boolean success, String failureReason, BigInteger gasEstimate) {
        this.success = success;
        this.failureReason = failureReason;
        this.gasEstimate = gasEstimate;
    }

    public static SwapSimulationResult success(BigInteger gasEstimate) {
        return new SwapSimulationResult(true, "", gasEstimate);
    }

    public static SwapSimulationResult failure(String failureReason) {
        // A null reason becomes a generic message, so failureReason is never null on a failure.
        return new SwapSimulationResult(
            false,
            failureReason == null ? "Transaction simulation failed" : failureReason,
            BigInteger.ZERO);
    }
}
