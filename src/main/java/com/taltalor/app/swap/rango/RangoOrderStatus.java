/*
 * Lifecycle states of a Rango order: the four terminal outcomes are final, and every other state
 * is pending.
 */
package com.taltalor.app.swap.rango;

public enum RangoOrderStatus
{
    APPROVAL_REQUIRED,
    APPROVAL_SUBMITTED,
    READY_TO_SIGN,
    SUBMITTED,
    RUNNING,
    SUCCEEDED,
    REFUNDED,
    FAILED,
    CANCELLED;

    public boolean isFinal()
    {
        return this == SUCCEEDED || this == REFUNDED || this == FAILED || this == CANCELLED;
    }

    public boolean isPending()
    {
        return !isFinal();
    }
}
