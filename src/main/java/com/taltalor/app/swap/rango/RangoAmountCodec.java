package com.taltalor.app.swap.rango;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Converts between the decimal amounts the user types and the base-unit integers Rango takes.
 */
public final class RangoAmountCodec
{
    private RangoAmountCodec()
    {
    }

    /**
     * Scales a decimal amount to base units, e.g. "1.5" with 6 decimals gives "1500000". More
     * fraction digits than the asset has throws ArithmeticException, and text that is not a number
     * throws NumberFormatException.
     */
    public static String toRaw(RangoAsset asset, String amount)
    {
        BigDecimal value = new BigDecimal(amount.trim());
        if (value.signum() < 0) throw new NumberFormatException("Negative amount");
        return value.movePointRight(asset.decimals).toBigIntegerExact().toString();
    }

    /** A whole positive amount; blank, negative, fractional or unreadable text gives zero. */
    public static BigInteger positive(String raw)
    {
        if (raw == null || raw.trim().isEmpty()) return BigInteger.ZERO;
        try
        {
            BigInteger value = new BigDecimal(raw.trim()).toBigIntegerExact();
            return value.signum() > 0 ? value : BigInteger.ZERO;
        }
        catch (ArithmeticException | NumberFormatException e)
        {
            return BigInteger.ZERO;
        }
    }
}
