/*
 * Lifecycle states of a cross-chain order: the last five are final, and every other state counts
 * as pending.
 */
package com.taltalor.app.swap.lifi;

public enum LifiOrderStatus
{
    CREATED,
    APPROVAL_SUBMITTED,
    SUBMITTED,
    RUNNING,
    COMPLETED,
    PARTIAL,
    REFUNDED,
    FAILED,
    CANCELLED;

    public boolean isFinal()
    {
        return this == COMPLETED || this == PARTIAL || this == REFUNDED || this == FAILED || this == CANCELLED;
    }

    public boolean isPending()
    {
        return !isFinal();
    }
}
