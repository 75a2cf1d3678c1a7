package com.taltalor.app.entity.lifi;

import java.util.Locale;

/**
 * A token the swap screens offer or quote. The native coin is written with the zero address or
 * the 0xeeee… placeholder. Balance is display text, filled in by the screens.
 */
public class Token
{
    private static final String NATIVE_ZERO = "0x0000000000000000000000000000000000000000";
    private static final String NATIVE_EEEE = "0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee";

    public long chainId;
    public String address;
    public String symbol;
    public long decimals;
    public String name;
    public String logoURI;
    public String priceUSD;

    /** Set by the verification registry: listed or pinned by the app. */
    public boolean verified;
    public String balance;

    public String getAddress()
    {
        return address;
    }

    public String getSymbol()
    {
        return symbol;
    }

    public String getName()
    {
        return name;
    }

    public boolean isNativeToken()
    {
        String normalized = address == null ? "" : address.trim().toLowerCase(Locale.ROOT);
        return normalized.isEmpty() || NATIVE_ZERO.equals(normalized) || NATIVE_EEEE.equals(normalized);
    }
}
