package com.taltalor.app.swap.rango;

import java.util.Locale;
import java.util.Objects;

/**
 * One asset as Rango names it: a Rango blockchain id ("ETH", "BSC", "BTC", "SOLANA", "TRON", ...),
 * a symbol and, for tokens, the contract or mint address. Native coins have an empty address.
 */
public final class RangoAsset
{
    public final String blockchain;
    public final String symbol;
    public final String address;
    public final int decimals;
    /** Shown in pickers, e.g. "Ethereum · USDT"; intents pass assets by this name. */
    public final String displayName;

    public RangoAsset(String blockchain, String symbol, String address, int decimals, String displayName)
    {
        this.blockchain = blockchain == null ? "" : blockchain;
        this.symbol = symbol == null ? "" : symbol;
        this.address = address == null ? "" : address;
        this.decimals = decimals;
        this.displayName = displayName == null ? "" : displayName;
    }

    public boolean isBitcoin()
    {
        return "BTC".equalsIgnoreCase(blockchain);
    }

    public boolean isSolana()
    {
        return "SOLANA".equalsIgnoreCase(blockchain);
    }

    public boolean isTron()
    {
        return "TRON".equalsIgnoreCase(blockchain);
    }

    /** Every blockchain other than Bitcoin, Solana and Tron is taken as EVM. */
    public boolean isEvm()
    {
        return !blockchain.isEmpty() && !isBitcoin() && !isSolana() && !isTron();
    }

    public boolean isNativeAsset()
    {
        return address.trim().isEmpty();
    }

    /**
     * The asset in Rango's request form: "BLOCKCHAIN.SYMBOL" for a native coin and
     * "BLOCKCHAIN.SYMBOL--ADDRESS" for a token.
     */
    public String apiValue()
    {
        String base = blockchain + "." + symbol;
        return isNativeAsset() ? base : base + "--" + address;
    }

    /** Same blockchain and address (EVM addresses in any case); the symbol decides for natives. */
    @Override
    public boolean equals(Object other)
    {
        if (this == other) return true;
        if (!(other instanceof RangoAsset)) return false;
        RangoAsset asset = (RangoAsset) other;
        if (!blockchain.equalsIgnoreCase(asset.blockchain)) return false;
        if (isNativeAsset() || asset.isNativeAsset())
        {
            return isNativeAsset() == asset.isNativeAsset() && symbol.equalsIgnoreCase(asset.symbol);
        }
        return isEvm() ? address.equalsIgnoreCase(asset.address) : address.equals(asset.address);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(blockchain.toUpperCase(Locale.ROOT),
                isNativeAsset() ? symbol.toUpperCase(Locale.ROOT) : (isEvm() ? address.toLowerCase(Locale.ROOT) : address));
    }

    @Override
    public String toString()
    {
        return displayName.isEmpty() ? apiValue() : displayName;
    }
}
