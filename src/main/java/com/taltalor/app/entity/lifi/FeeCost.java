package com.taltalor.app.entity.lifi;

/**
 * A fee a route charges, by name (e.g. the integrator's platform fee), in the given token's
 * smallest units. feeSplit, when present, gives the integrator's share of it.
 */
public class FeeCost
{
    public String name;
    public String amount;
    public Token token;
    public FeeSplit feeSplit;

    public static class FeeSplit
    {
        public String integratorFee;
    }
}
