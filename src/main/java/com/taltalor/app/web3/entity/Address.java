package com.taltalor.app.web3.entity;

import java.util.Locale;

/**
 * An EVM account or contract address in a transaction request. Kept as the 0x-prefixed hex text
 * it was given; compare with equals, which ignores case.
 */
public class Address
{
    private final String value;

    public Address(String value)
    {
        String trimmed = value == null ? "" : value.trim();
        this.value = trimmed.isEmpty() || trimmed.startsWith("0x") || trimmed.startsWith("0X")
                ? trimmed : "0x" + trimmed;
    }

    @Override
    public String toString()
    {
        return value;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof Address && ((Address) other).value.equalsIgnoreCase(value);
    }

    @Override
    public int hashCode()
    {
        return value.toLowerCase(Locale.ROOT).hashCode();
    }
}
