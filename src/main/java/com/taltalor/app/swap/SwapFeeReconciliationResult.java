/*
 * Outcome of a fee reconciliation. The constructor turns a null status into FAILED and null
 * strings into "", so readers never need null checks.
 */
package com.taltalor.app.swap;

public final class SwapFeeReconciliationResult
{
    public final SwapFeeReconciliationStatus status;
    public final String expectedAmount;
    public final String observedAmount;
    public final String message;

    public SwapFeeReconciliationResult(SwapFeeReconciliationStatus status,
                                       String expectedAmount,
                                       String observedAmount,
                                       String message)
    {
        this.status = status == null ? SwapFeeReconciliationStatus.FAILED : status;
        this.expectedAmount = expectedAmount == null ? "" : expectedAmount;
        this.observedAmount = observedAmount == null ? "" : observedAmount;
        this.message = message == null ? "" : message;
    }
}
