/*
 * Pairs a token amount with its USD value for a picker row; a null amount means unknown, and a
 * null or non-positive USD value means unvalued.
 */
package com.taltalor.app.swap.rango;

import java.math.BigDecimal;

public final class SwapAssetBalance
{
    public static final SwapAssetBalance UNKNOWN = new SwapAssetBalance(null, null);

    public final BigDecimal amount;
    public final BigDecimal usdValue;

    public SwapAssetBalance(BigDecimal amount, BigDecimal usdValue)
    {
        this.amount = amount;
        this.usdValue = usdValue;
    }

    public boolean isKnown()
    {
        return amount != null;
    }

    public boolean hasPositiveBalance()
    {
        return amount != null && amount.signum() > 0;
    }

    public boolean isValued()
    {
        return usdValue != null && usdValue.signum() > 0;
    }
}
