/*
 * Describes a swap asset by a LI.FI chain id and address, converting RangoAsset values into this
 * form. from handles each chain family differently: TRON is rejected, Bitcoin and Solana get fixed
 * chain ids, and other chains are looked up in RangoAssetCatalog. Native assets get marker
 * addresses. The is-methods classify an asset from the chain id and address alone.
 */
package com.taltalor.app.swap.lifi;

import com.taltalor.app.swap.rango.RangoAsset;
import com.taltalor.app.swap.rango.RangoAssetCatalog;

public final class LifiAsset {
    public static final long BITCOIN_CHAIN_ID = 20000000000001L;
    public static final long SOLANA_CHAIN_ID = 1151111081099710L;
    public static final String EVM_NATIVE = "0x0000000000000000000000000000000000000000";
    public static final String BITCOIN_NATIVE = "bitcoin";
    public static final String SOLANA_NATIVE = "11111111111111111111111111111111";

    public final long chainId;
    public final String blockchain;
    public final String symbol;
    /** Token address as LI.FI expects it; native assets use the marker constants. */
    public final String address;
    public final int decimals;
    public final String displayName;

    public LifiAsset(
            long chainId,
            String blockchain,
            String symbol,
            String address,
            int decimals,
            String displayName) {
        this.chainId = chainId;
        // Null strings become empty, so the string fields are never null.
        this.blockchain = value(blockchain);
        this.symbol = value(symbol);
        this.address = value(address);
        this.decimals = decimals;
        this.displayName = value(displayName);
    }

    public static LifiAsset from(RangoAsset asset) {
        if (asset == null) return null;
        long chainId;
        String address;
        // TRON assets are rejected before any other check, so from returns null for them.
        if (asset.isTron()) return null;
        if (asset.isBitcoin()) {
            // Every Bitcoin asset, native or not, gets this chain id and the marker; asset.address
            // is ignored.
            chainId = BITCOIN_CHAIN_ID;
            // Native Bitcoin is identified by this marker.
            address = "bitcoin";
        } else if (asset.isSolana()) {
            chainId = SOLANA_CHAIN_ID;
            // Native SOL maps to the System Program address.
            address = asset.isNativeAsset() ? SOLANA_NATIVE : asset.address;
        } else {
            chainId = RangoAssetCatalog.chainIdForBlockchain(asset.blockchain);
            // A chain id of zero or less drops the asset, and from returns null.
            if (chainId <= 0) return null;
            // Native EVM assets map to the zero address.
            address = asset.isNativeAsset() ? EVM_NATIVE : asset.address;
        }
        return new LifiAsset(
                chainId,
                asset.blockchain,
                asset.symbol,
                address,
                asset.decimals,
                asset.displayName);
    }

    private static String value(String v) {
        return v == null ? "" : v;
    }

    public boolean isBitcoin() {
        return chainId == BITCOIN_CHAIN_ID;
    }

    public boolean isSolana() {
        return chainId == SOLANA_CHAIN_ID;
    }

    public boolean isEvm() {
        // True for any chain id other than the two constants, including zero or other ids passed
        // to the constructor.
        return !isBitcoin() && !isSolana();
    }

    public boolean isNative() {
        // Compares against all three markers regardless of chain and ignoring case, so an address
        // of "BITCOIN" counts as native on any chain.
        return BITCOIN_NATIVE.equalsIgnoreCase(address)
                || SOLANA_NATIVE.equalsIgnoreCase(address)
                || EVM_NATIVE.equalsIgnoreCase(address);
    }
}
