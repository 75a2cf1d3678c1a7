package com.taltalor.app.entity.tokens;

import java.util.Locale;

/**
 * The fixed facts of a token contract: address, name, symbol, decimals and chain, and whether the
 * user shows it. EVM addresses are kept in lower case.
 */
public class TokenInfo
{
    public final String address;
    public final String name;
    public final String symbol;
    public final int decimals;
    public final long chainId;
    public boolean isEnabled;

    public TokenInfo(String address, String name, String symbol, int decimals, boolean isEnabled, long chainId)
    {
        this.address = address == null ? "" : (address.startsWith("0x") ? address.toLowerCase(Locale.ROOT) : address);
        this.name = name;
        this.symbol = symbol == null ? null : symbol.toUpperCase(Locale.ROOT);
        this.decimals = decimals;
        this.isEnabled = isEnabled;
        this.chainId = chainId;
    }

    /** A placeholder for a token whose contract has not been read yet. */
    public TokenInfo()
    {
        this("", "", "", 0, true, 0);
    }
}
