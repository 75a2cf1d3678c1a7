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
    /** Value of the balance in US dollars, for sorting the pickers; set with getFiatValue(). */
    public double fiatEquivalent;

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

    /** Balance (display text, whole tokens) times the dollar price; 0 when either is unknown. */
    public double getFiatValue()
    {
        try
        {
            if (balance == null || priceUSD == null || balance.trim().isEmpty() || priceUSD.trim().isEmpty()) return 0;
            return new java.math.BigDecimal(balance.trim().replace(",", ""))
                    .multiply(new java.math.BigDecimal(priceUSD.trim())).doubleValue();
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /**
     * Whether this is the wallet token on the same chain. The wallet stores its native coin under
     * the wallet's own address, so that address matches the native token here.
     */
    public boolean isSimilarTo(com.taltalor.app.entity.tokens.Token token, String walletAddress)
    {
        if (token == null || token.tokenInfo.chainId != chainId) return false;
        String other = token.getAddress();
        if (other == null) return false;
        if (walletAddress != null && other.equalsIgnoreCase(walletAddress)) return isNativeToken();
        return other.equalsIgnoreCase(address);
    }

    public boolean isNativeToken()
    {
        String normalized = address == null ? "" : address.trim().toLowerCase(Locale.ROOT);
        return normalized.isEmpty() || NATIVE_ZERO.equals(normalized) || NATIVE_EEEE.equals(normalized);
    }
}
