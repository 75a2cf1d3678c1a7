/*
 * Lifecycle states of a swap order; the status worker treats COMPLETED and FAILED as final.
 */
package com.taltalor.app.swap;

public enum SwapOrderStatus
{
    PENDING_APPROVAL,
    APPROVAL_CONFIRMED,
    SUBMITTED,
    SOURCE_CONFIRMED,
    BRIDGE_PENDING,
    COMPLETED,
    FAILED
}
