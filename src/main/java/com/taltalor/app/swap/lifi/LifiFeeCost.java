package com.taltalor.app.swap.lifi;

import java.math.BigDecimal;

/**
 * One entry of a quote's feeCosts. Text fields are never null; absent values are "".
 */
public final class LifiFeeCost
{
    public final String name;
    public final String amountRaw;
    public final BigDecimal amountUsd;
    public final String tokenAddress;
    public final String tokenSymbol;
    public final int tokenDecimals;
    /** The integrator's share in the token's base units, or "" when it takes none. */
    public final String integratorFeeRaw;
    public final String lifiFeeRaw;
    public final String recipient;
    public final boolean included;

    public LifiFeeCost(String name, String amountRaw, BigDecimal amountUsd, String tokenAddress,
                       String tokenSymbol, int tokenDecimals, String integratorFeeRaw,
                       String lifiFeeRaw, String recipient, boolean included)
    {
        this.name = value(name);
        this.amountRaw = value(amountRaw);
        this.amountUsd = amountUsd;
        this.tokenAddress = value(tokenAddress);
        this.tokenSymbol = value(tokenSymbol);
        this.tokenDecimals = tokenDecimals;
        this.integratorFeeRaw = value(integratorFeeRaw);
        this.lifiFeeRaw = value(lifiFeeRaw);
        this.recipient = value(recipient);
        this.included = included;
    }

    /** True only for a positive whole amount; "0" or text that is not a number means none. */
    public boolean hasIntegratorFee()
    {
        if (integratorFeeRaw.trim().isEmpty()) return false;
        try
        {
            return new BigDecimal(integratorFeeRaw.trim()).signum() > 0;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    private static String value(String value)
    {
        return value == null ? "" : value;
    }
}
