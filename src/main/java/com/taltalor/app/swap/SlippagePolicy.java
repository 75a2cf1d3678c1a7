/*
 * Checks and converts slippage values, which are kept as decimal-fraction strings such as "0.005"
 * for 0.5%. isBeyondHardCap and isHigh compare against the thresholds below. fromPercentInput
 * turns a percent typed by the user into that fraction form.
 */
package com.taltalor.app.swap;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class SlippagePolicy
{
    public static final String DEFAULT_SLIPPAGE = "0.005";
    /** Slippage at or above this counts as high, 2%. */
    public static final double HIGH_SLIPPAGE = 0.02;
    public static final double MAX_SLIPPAGE = 0.05;
    /** Hard slippage cap, 3%. */
    public static final double HARD_CAP_SLIPPAGE = 0.03;

    private SlippagePolicy()
    {
    }

    public static boolean isBeyondHardCap(String slippage)
    {
        // Null, blank or unparseable input counts as beyond the cap, so a bad value is never
        // accepted. "0.03" itself passes, while "0.031" is beyond the cap.
        if (slippage == null || slippage.trim().isEmpty()) return true;
        try
        {
            return new BigDecimal(slippage.trim()).compareTo(BigDecimal.valueOf(HARD_CAP_SLIPPAGE)) > 0;
        }
        catch (RuntimeException ignored)
        {
            return true;
        }
    }

    public static boolean isHigh(String slippage)
    {
        // Unlike isBeyondHardCap this does not trim, and null or unparseable input gives false.
        // "0.02" itself counts as high.
        try
        {
            return new BigDecimal(slippage).compareTo(BigDecimal.valueOf(HIGH_SLIPPAGE)) >= 0;
        }
        catch (RuntimeException ignored)
        {
            return false;
        }
    }

    /** Converts a human percent input ("2" = 2%) to a decimal fraction ("0.02").
     *  Returns null when out of range (0, 3] or non-numeric. */
    public static String fromPercentInput(String percent)
    {
        if (percent == null || percent.trim().isEmpty()) return null;
        try
        {
            BigDecimal percentValue = new BigDecimal(percent.trim());
            // Once converted, the 3 percent upper bound equals HARD_CAP_SLIPPAGE, so any value
            // this method returns passes isBeyondHardCap.
            if (percentValue.signum() <= 0 || percentValue.compareTo(BigDecimal.valueOf(3)) > 0)
            {
                return null;
            }
            // movePointLeft(2): "2" -> 0.02
            BigDecimal fraction = percentValue.movePointLeft(2);
            // Stripping zeros keeps the text short: "2.50" becomes 0.0250 and is returned as
            // "0.025".
            fraction = fraction.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : fraction.stripTrailingZeros();
            return fraction.toPlainString();
        }
        catch (RuntimeException ignored)
        {
            return null;
        }
    }
}
