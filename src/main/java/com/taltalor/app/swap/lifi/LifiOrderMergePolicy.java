/*
 * Reconciles a stored cross-chain order with a newer copy of the same order before it is saved,
 * filling gaps in the newer copy from the older one. When both are non-null, the incoming object
 * itself is changed and returned.
 */
package com.taltalor.app.swap.lifi;

public final class LifiOrderMergePolicy
{
    private LifiOrderMergePolicy()
    {
    }

    public static LifiCrossChainOrder merge(LifiCrossChainOrder current, LifiCrossChainOrder incoming)
    {
        if (current == null) return incoming;
        if (incoming == null) return current;

        // Blank means null or whitespace only, so an update that lacks a hash or explorer link
        // keeps the one already known.
        if (isBlank(incoming.approvalTxHash)) incoming.approvalTxHash = current.approvalTxHash;
        if (isBlank(incoming.sourceTxHash)) incoming.sourceTxHash = current.sourceTxHash;
        if (isBlank(incoming.destinationTxHash)) incoming.destinationTxHash = current.destinationTxHash;
        if (isBlank(incoming.explorerUrl)) incoming.explorerUrl = current.explorerUrl;

        // Once the stored order is final, the incoming status is dropped. For example, a stored
        // FAILED with an incoming RUNNING is saved as FAILED, and lastCheckedAt keeps the later of
        // the two values.
        boolean currentIsFinal = current.status != null && current.status.isFinal();
        if (currentIsFinal)
        {
            incoming.status = current.status;
            if (isBlank(incoming.failureReason)) incoming.failureReason = current.failureReason;
            incoming.lastCheckedAt = Math.max(incoming.lastCheckedAt, current.lastCheckedAt);
        }

        return incoming;
    }

    private static boolean isBlank(String value)
    {
        return value == null || value.trim().isEmpty();
    }
}
