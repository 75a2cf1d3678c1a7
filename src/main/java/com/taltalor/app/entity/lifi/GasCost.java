package com.taltalor.app.entity.lifi;

/**
 * Network fee of a route: amount in the gas token's smallest units and its USD value.
 */
public class GasCost
{
    public String amount;
    public String amountUSD;
    public Token token;
}
