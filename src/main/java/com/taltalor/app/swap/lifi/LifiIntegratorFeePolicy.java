package com.taltalor.app.swap.lifi;

import java.math.BigDecimal;

/**
 * Checks that a quote asked with an integrator fee really carries it, so a route that silently
 * dropped the fee is not offered as if it paid it.
 */
public final class LifiIntegratorFeePolicy
{
    private LifiIntegratorFeePolicy()
    {
    }

    /** Blank or unreadable text counts as no fee (zero). */
    public static BigDecimal parseFeePercent(String value)
    {
        if (value == null || value.trim().isEmpty()) return BigDecimal.ZERO;
        try
        {
            return new BigDecimal(value.trim());
        }
        catch (NumberFormatException e)
        {
            return BigDecimal.ZERO;
        }
    }

    /**
     * A fee that was sent (non-blank and above zero) must show up in the quote's fee costs.
     */
    public static void validate(LifiQuote quote, String sentFee)
    {
        if (parseFeePercent(sentFee).signum() <= 0) return;
        if (quote == null || !quote.hasIntegratorFee())
        {
            throw new LifiFeeNotAppliedException("LI.FI quote does not include the integrator fee " + sentFee);
        }
    }

    public static final class LifiFeeNotAppliedException extends IllegalStateException
    {
        public LifiFeeNotAppliedException(String message)
        {
            super(message);
        }
    }
}
