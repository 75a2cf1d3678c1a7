/*
 * Checks the arithmetic behind a swap's Max amount and how swap failure messages are sorted into
 * types. Max is the balance minus a native reserve, which comes either from the live gas estimate
 * with a buffer or from a fixed per-chain figure. The result is rounded down to eight places and
 * printed without an exponent.
 */
package com.taltalor.app.swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

public class SwapAmountRulesTest
{
    @Test
    public void maxHoldsBackTheBufferedGasEstimateOrTheChainReserve()
    {
        // A live estimate of 0.001 gives a reserve of 0.0012, so Max of a balance of 1 is 1 −
        // 0.0012 = 0.9988.
        BigDecimal live = SwapMaxAmountPolicy.resolveReserve(new BigDecimal("0.001"), SwapGasReservePolicy.getNativeReserve(1));
        assertEquals(0, new BigDecimal("0.0012").compareTo(live));
        assertEquals("0.9988", SwapMaxAmountPolicy.format(SwapMaxAmountPolicy.max(BigDecimal.ONE, live), 8));

        // With no estimate, chain 137's fixed reserve is used. A balance of 0.5 leaves zero, which
        // isUsable rejects, and an unknown chain such as 999 has no reserve at all.
        BigDecimal fixed = SwapMaxAmountPolicy.resolveReserve(null, SwapGasReservePolicy.getNativeReserve(137));
        assertEquals(BigDecimal.ZERO, SwapMaxAmountPolicy.max(new BigDecimal("0.5"), fixed));
        assertFalse(SwapMaxAmountPolicy.isUsable(SwapMaxAmountPolicy.max(new BigDecimal("0.5"), fixed)));
        assertEquals(BigDecimal.ZERO, SwapGasReservePolicy.getNativeReserve(999));
    }

    @Test
    public void maxIsRoundedDownAndPrintedPlain()
    {
        assertEquals("1.23456789", SwapMaxAmountPolicy.format(new BigDecimal("1.234567891"), 8));
        assertEquals("100", SwapMaxAmountPolicy.format(new BigDecimal("100.000"), 8));
        // Rounding down to eight places leaves nothing of 0.0000000001, so it prints as 0.
        assertEquals("0", SwapMaxAmountPolicy.format(new BigDecimal("0.0000000001"), 8));
    }

    @Test
    public void failuresAreClassifiedAndOnlyTransientOnesRetried()
    {
        assertEquals(SwapFailureType.USER_REJECTED, SwapFailureClassifier.classify("User rejected the request"));
        assertEquals(SwapFailureType.INSUFFICIENT_FUNDS, SwapFailureClassifier.classify("insufficient funds for gas"));
        assertEquals(SwapFailureType.TRANSACTION_REVERT, SwapFailureClassifier.classify("execution reverted"));
        assertEquals(SwapFailureType.UNKNOWN, SwapFailureClassifier.classify(null));
        // Only the type matters for retrying: a timeout message is retryable, while a revert never
        // is.
        assertTrue(SwapFailureClassifier.isRetryable(SwapFailureClassifier.classify("Network timeout")));
        assertFalse(SwapFailureClassifier.isRetryable(SwapFailureType.TRANSACTION_REVERT));
    }
}
