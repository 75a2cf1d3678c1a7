/*
 * Reconciles a freshly fetched cross-chain order with the stored copy by filling the fresh object
 * and returning it. Blank hashes, the diagnosis URL and the explorer JSON are taken from the
 * stored copy. A stored final status is never replaced, even when the fresh order reports a
 * pending one. If either argument is null, the other is returned unchanged.
 */
package com.taltalor.app.swap.rango;

public final class RangoOrderMergePolicy
{
    private RangoOrderMergePolicy()
    {
    }

    public static RangoCrossChainOrder merge(RangoCrossChainOrder existing, RangoCrossChainOrder fresh)
    {
        if (existing == null)
        {
            return fresh;
        }

        if (fresh == null)
        {
            return existing;
        }

        // Blank fields of the fresh order are filled from the existing one.
        if (isBlank(fresh.approvalTxHash))
        {
            fresh.approvalTxHash = existing.approvalTxHash;
        }

        if (isBlank(fresh.sourceTxHash))
        {
            fresh.sourceTxHash = existing.sourceTxHash;
        }

        if (isBlank(fresh.destinationTxHash))
        {
            fresh.destinationTxHash = existing.destinationTxHash;
        }

        if (isBlank(fresh.diagnosisUrl))
        {
            fresh.diagnosisUrl = existing.diagnosisUrl;
        }

        if (isBlank(fresh.explorerUrlsJson))
        {
            fresh.explorerUrlsJson = existing.explorerUrlsJson;
        }

        // A final stored status wins, together with its failure reason when the fresh one is
        // blank. lastCheckedAt keeps the later of the two timestamps.
        if (existing.status != null && existing.status.isFinal())
        {
            fresh.status = existing.status;
            if (isBlank(fresh.failureReason))
            {
                fresh.failureReason = existing.failureReason;
            }
            fresh.lastCheckedAt = Math.max(fresh.lastCheckedAt, existing.lastCheckedAt);
        }

        return fresh;
    }

    /**
     * Both null and whitespace-only strings count as blank.
     */
    private static boolean isBlank(String value)
    {
        return value == null || value.trim().isEmpty();
    }
}
