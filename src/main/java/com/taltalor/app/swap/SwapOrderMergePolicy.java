/*
 * Chooses which of two copies of the same order to keep, favouring a completed copy and then the
 * newer update.
 */
package com.taltalor.app.swap;

public final class SwapOrderMergePolicy
{
    private SwapOrderMergePolicy()
    {
    }

    public static SwapOrder select(SwapOrder current, SwapOrder candidate)
    {
        if (current == null)
        {
            return candidate;
        }

        if (candidate == null)
        {
            return current;
        }

        // A completed order is never replaced by a candidate that is not completed, even a newer
        // one.
        if (current.status == SwapOrderStatus.COMPLETED && candidate.status != SwapOrderStatus.COMPLETED)
        {
            return current;
        }

        // Ties go to the candidate; for example, two copies that both have updatedAt 100 return
        // the candidate.
        return candidate.updatedAt >= current.updatedAt ? candidate : current;
    }
}
