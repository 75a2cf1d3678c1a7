package com.taltalor.app.entity;

import java.math.BigInteger;

/**
 * Result of estimating a transaction's gas limit. A failed estimate keeps the node's error text so
 * the confirmation sheet can show why.
 */
public class GasEstimate
{
    private final BigInteger value;
    private final String error;

    public GasEstimate(BigInteger value)
    {
        this(value, "");
    }

    public GasEstimate(BigInteger value, String error)
    {
        this.value = value == null ? BigInteger.ZERO : value;
        this.error = error == null ? "" : error;
    }

    public BigInteger getValue()
    {
        return value;
    }

    public String getError()
    {
        return error;
    }

    public boolean hasError()
    {
        return !error.isEmpty();
    }
}
