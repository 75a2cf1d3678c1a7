/*
 * Measures how much USD value a LI.FI quote loses between the amount sent and the amount received.
 * Quotes whose loss reaches 10 percent are flagged as needing the user's explicit confirmation.
 */
package com.taltalor.app.swap.lifi;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class LifiQuoteRiskPolicy
{
    private static final BigDecimal HIGH_LOSS_PERCENT = BigDecimal.valueOf(10);

    private LifiQuoteRiskPolicy()
    {
    }

    public static BigDecimal providerLossPercent(LifiQuote quote)
    {
        if (quote == null || quote.fromAmountUsd == null || quote.toAmountUsd == null
                || quote.fromAmountUsd.signum() <= 0)
        {
            return BigDecimal.ZERO;
        }
        // The loss is floored at zero, multiplied by 100, then divided to two decimals with
        // half-up rounding. For example, 200 in and 179 out gives 21 * 100 / 200 = 10.50, which
        // meets the threshold.
        return quote.fromAmountUsd.subtract(quote.toAmountUsd).max(BigDecimal.ZERO)
                .multiply(BigDecimal.valueOf(100))
                .divide(quote.fromAmountUsd, 2, RoundingMode.HALF_UP);
    }

    public static boolean requiresExplicitConfirmation(LifiQuote quote)
    {
        return providerLossPercent(quote).compareTo(HIGH_LOSS_PERCENT) >= 0;
    }
}
