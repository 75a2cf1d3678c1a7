/*
 * Extracts a minimum USD amount from a message of the form "less than N USD", ignoring case and
 * using the first match. For example, "Amount is less than 12.50 USD" gives 12.50, while blank
 * input, no match or a zero amount give null.
 */
package com.taltalor.app.swap.lifi;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LifiQuoteFailurePolicy
{
    private static final Pattern MINIMUM_USD = Pattern.compile(
            "less than\\s+([0-9]+(?:\\.[0-9]+)?)\\s+USD",
            Pattern.CASE_INSENSITIVE);

    private LifiQuoteFailurePolicy()
    {
    }

    public static BigDecimal minimumUsd(String message)
    {
        if (message == null || message.trim().isEmpty())
        {
            return null;
        }

        Matcher matcher = MINIMUM_USD.matcher(message);
        if (!matcher.find())
        {
            return null;
        }

        try
        {
            BigDecimal minimum = new BigDecimal(matcher.group(1));
            return minimum.signum() > 0 ? minimum : null;
        }
        catch (RuntimeException ignored)
        {
            return null;
        }
    }
}
