/*
 * Combines an on-chain fee check, the fee stored in the order's quote JSON and an optional Partner
 * Portal report into one reconciliation result. The checks run in a fixed order, and the first
 * that fails decides the outcome. Missing inputs give FAILED, a quote with no fee gives UNKNOWN,
 * and a quote fee that differs from the order fee gives MISMATCH. Jupiter orders are then judged
 * only against the on-chain result. Other orders that have a partner report must also agree on the
 * partner amount and token before MATCHED is returned.
 */
package com.taltalor.app.swap;

import unnamed.EditTextUtils;

public final class SwapFeeReconciliationEvaluator
{
    private SwapFeeReconciliationEvaluator()
    {
    }

    public static SwapFeeReconciliationResult combine(SwapOrder order,
                                                      SwapFeeReconciliationResult onChain,
                                                      SwapPartnerFeeReport partner)
    {
        if (order == null)
            return new SwapFeeReconciliationResult(SwapFeeReconciliationStatus.FAILED, "", "", "Stored swap order is missing.");

        if (onChain == null)
            return new SwapFeeReconciliationResult(SwapFeeReconciliationStatus.FAILED, "", "", "On-chain reconciliation result is missing.");

        // Amounts are compared as exact strings, so "100" and "0100" count as different.
        String stored = SwapQuoteDetails.extractPlatformFeeAmountRaw(order.quoteJson);
        if (stored.isEmpty())
            return new SwapFeeReconciliationResult(
                    SwapFeeReconciliationStatus.UNKNOWN,
                    order.platformFeeAmountRaw,
                    onChain.observedAmount,
                    "The stored swap quote does not contain a platform fee; four-way reconciliation is incomplete.");

        // A null order fee also fails this test and gives MISMATCH.
        if (!stored.equals(order.platformFeeAmountRaw))
            return new SwapFeeReconciliationResult(
                    SwapFeeReconciliationStatus.MISMATCH,
                    stored,
                    onChain.observedAmount,
                    "Stored quoted fee does not match the order fee.");

        if (isJupiterOrder(order))
        {
            // MATCHED here needs three things: the on-chain check matched, and both its expected
            // and observed amounts equal the quoted fee.
            if (onChain.status == SwapFeeReconciliationStatus.MATCHED
                    && stored.equals(onChain.expectedAmount)
                    && stored.equals(onChain.observedAmount))
            {
                return new SwapFeeReconciliationResult(
                        SwapFeeReconciliationStatus.MATCHED,
                        stored,
                        onChain.observedAmount,
                        "Quoted Jupiter platform fee matches the on-chain transfer to the Solana fee account.");
            }

            // The on-chain transfer matched its own expectation, but that expectation is not the
            // quoted fee.
            if (onChain.status == SwapFeeReconciliationStatus.MATCHED)
                return new SwapFeeReconciliationResult(
                        SwapFeeReconciliationStatus.MISMATCH,
                        stored,
                        onChain.observedAmount,
                        "On-chain fee transfer does not match the stored quote fee.");

            // A failed or unknown on-chain result is passed on unchanged, with its own expected
            // amount.
            return onChain;
        }

        // If there is no partner report, a matched on-chain result is returned as is, and the
        // comparison with the quote below is not run.
        if (onChain.status != SwapFeeReconciliationStatus.MATCHED || partner == null)
            return onChain;

        if (!stored.equals(onChain.expectedAmount) || !stored.equals(onChain.observedAmount))
            return new SwapFeeReconciliationResult(
                    SwapFeeReconciliationStatus.MISMATCH,
                    stored,
                    onChain.observedAmount,
                    "On-chain fee transfer does not match the stored quote fee.");

        // An unavailable partner report turns the outcome into UNKNOWN, and both messages are
        // kept.
        if (!partner.available)
            return new SwapFeeReconciliationResult(
                    SwapFeeReconciliationStatus.UNKNOWN,
                    stored,
                    onChain.observedAmount,
                    join(onChain.message, partner.message));

        if (!partner.amountRaw.equals(stored))
            return new SwapFeeReconciliationResult(
                    SwapFeeReconciliationStatus.MISMATCH,
                    stored,
                    onChain.observedAmount,
                    "Partner Portal fee does not match the stored quoted fee.");

        // An empty partner token skips this check. The comparison ignores case, so mixed-case hex
        // addresses still match.
        if (!partner.tokenAddress.isEmpty() && !partner.tokenAddress.equalsIgnoreCase(order.platformFeeTokenAddress))
            return new SwapFeeReconciliationResult(
                    SwapFeeReconciliationStatus.MISMATCH,
                    stored,
                    onChain.observedAmount,
                    "Partner Portal fee token does not match the stored order fee token.");

        return new SwapFeeReconciliationResult(
                SwapFeeReconciliationStatus.MATCHED,
                stored,
                onChain.observedAmount,
                "Stored quote, order, Partner Portal and on-chain transfer all match.");
    }

    /**
     * An order is treated as Jupiter only when its source chain id equals this constant and its
     * integrator is "jupiter" in any case.
     */
    private static boolean isJupiterOrder(SwapOrder order)
    {
        return order.fromChainId == 89999L && order.integrator != null
                && order.integrator.equalsIgnoreCase("jupiter");
    }

    /**
     * Empty or null parts are dropped. For example, ("", "x") gives "x" and (null, null) gives "".
     */
    private static String join(String left, String right)
    {
        if (left == null || left.isEmpty()) return right == null ? "" : right;
        if (right == null || right.isEmpty()) return left;
        return EditTextUtils.concatWithSeparator(left, " ", right);
    }
}
