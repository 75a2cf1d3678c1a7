/*
 * Decides whether a refreshed swap quote guarantees noticeably less output than the previous one,
 * and formats a quote's guaranteed minimum for display. Both methods work from
 * estimate.toAmountMin. isMateriallyWorse compares two minimums against a tolerance, and
 * formatMinAmount scales the minimum by the destination token's decimals.
 */
package com.taltalor.app.swap;

import com.taltalor.app.entity.lifi.Quote;
import com.taltalor.app.entity.lifi.Token;

import java.math.BigDecimal;

import unnamed.EthFormatter;
import unnamed.HashCombiner;

public final class QuoteChangePolicy
{
    /** Share of the previous minimum output a new quote must keep to not count as worse. */
    public static final BigDecimal DEFAULT_TOLERANCE = new BigDecimal("0.99");

    private QuoteChangePolicy()
    {
    }

    public static boolean isMateriallyWorse(Quote previous, Quote next)
    {
        return isMateriallyWorse(previous, next, DEFAULT_TOLERANCE);
    }

    public static boolean isMateriallyWorse(Quote previous, Quote next, BigDecimal tolerance)
    {
        // Missing quotes, estimates or actions, or a tolerance of zero or less, all give false, so
        // incomplete data never counts as worse.
        if (previous == null || next == null || previous.estimate == null || next.estimate == null
                || previous.action == null || next.action == null || tolerance == null || tolerance.signum() <= 0)
        {
            return false;
        }

        BigDecimal previousMin = parse(previous.estimate.toAmountMin);
        BigDecimal nextMin = parse(next.estimate.toAmountMin);
        // Unparseable amounts, or a previous minimum of zero or less, also give false because
        // there is nothing to compare against.
        if (previousMin == null || nextMin == null || previousMin.signum() <= 0)
        {
            return false;
        }

        if (nextMin.signum() <= 0)
        {
            return true;
        }

        // Worse means strictly below previous times tolerance. With a previous minimum of 1000 and
        // a tolerance of 0.99 the threshold is 990, so 989 is worse and 990 is not.
        return nextMin.compareTo(previousMin.multiply(tolerance)) < 0;
    }

    public static String formatMinAmount(Quote quote)
    {
        if (quote == null || quote.estimate == null || quote.action == null || quote.action.toToken == null)
        {
            return "";
        }

        Token token = quote.action.toToken;
        return formatMinAmount(quote.estimate.toAmountMin, (int) token.decimals, token.symbol);
    }

    private static BigDecimal parse(String value)
    {
        if (value == null || value.trim().isEmpty())
        {
            return null;
        }

        try
        {
            return new BigDecimal(value.trim());
        }
        catch (RuntimeException ignored)
        {
            return null;
        }
    }

    private static String formatMinAmount(String raw, int decimals, String symbol)
    {
        // With zero or fewer decimals the raw amount is shown unscaled, and a null symbol is
        // replaced by an empty string.
        String amount = decimals > 0 ? EthFormatter.formatPrefixed(decimals, raw) : raw;
        return HashCombiner.withSeparator(amount, " ").append(symbol == null ? "" : symbol).toString();
    }
}
