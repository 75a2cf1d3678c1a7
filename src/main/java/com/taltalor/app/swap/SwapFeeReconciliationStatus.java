/*
 * Fee reconciliation outcomes; orders store the constant's name as a string.
 */
package com.taltalor.app.swap;

public enum SwapFeeReconciliationStatus {
    PENDING,
    MATCHED,
    MISMATCH,
    UNKNOWN,
    FAILED
}
