/*
 * Builds a fixed list of swap assets once, when the class loads, from three chain maps and the
 * USDT and fee-asset registries, and maps token descriptions from elsewhere onto that list.
 * Lookups by display name scan the list in build order. The forEvmToken, forSolanaToken and
 * forTronToken methods first turn blank, zero, marker or wrapped addresses into the chain's native
 * coin, then return the matching list entry through find. Only when nothing matches do they create
 * a new token asset, which is not added to the list. All state is static and is not changed after
 * the static block.
 */
package com.taltalor.app.swap.rango;

import com.taltalor.app.swap.FeeAssetRegistry;
import com.taltalor.app.swap.UsdtAssetRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The assets the swap screens offer: each supported chain's native coin, its USDT and its USDC,
 * plus Bitcoin, and SOL/TRX with their USDT. Other tokens are made on demand for the chain they live
 * on.
 */
public final class RangoAssetCatalog
{
    /**
     * Token addresses of the two non-EVM USDT entries; RangoAsset.equals compares Solana and Tron
     * addresses case-sensitively, so a lookup must use this exact casing.
     */
    private static final String SOLANA_USDT = "Es9vMFrzaCERmJfrF4H2FYD4KCoNkY11McCe8BenwNYB";
    private static final String TRON_USDT = "TR7NHqjeKQxGTCi8q8ZY4pL8otSzgjLj6t";
    /**
     * forEvmToken treats either of these addresses, compared ignoring case, as the chain's native
     * coin instead of a token.
     */
    private static final String EVM_ZERO = "0x0000000000000000000000000000000000000000";
    private static final String EVM_NATIVE_MARKER = "0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee";
    /**
     * forSolanaToken maps either of these mints, compared exactly, to the native SOL entry.
     */
    private static final String SOLANA_WRAPPED_SOL = "So11111111111111111111111111111111111111112";
    private static final String SOLANA_SYSTEM = "11111111111111111111111111111111";

    /** Rango blockchain id to EVM chain id, in the order the pickers list them. */
    private static final Map<String, Long> EVM_CHAINS = new LinkedHashMap<>();
    /**
     * The chain name per blockchain id, used as the prefix of every display name.
     */
    private static final Map<String, String> CHAIN_NAMES = new LinkedHashMap<>();
    /**
     * The native symbol per EVM blockchain id; several chains share "ETH", and the chain-name
     * prefix tells them apart, as in "Arbitrum · ETH".
     */
    private static final Map<String, String> NATIVE_SYMBOLS = new LinkedHashMap<>();
    private static final List<RangoAsset> ASSETS;

    /**
     * The field initializers above run first, so the maps exist here. The three non-EVM chain
     * names must be put in before any asset() call, or those display names would start with
     * "null".
     */
    static
    {
        evmChain("ETH", 1L, "Ethereum", "ETH");
        evmChain("BSC", 56L, "BNB Chain", "BNB");
        evmChain("POLYGON", 137L, "Polygon", "POL");
        evmChain("ARBITRUM", 42161L, "Arbitrum", "ETH");
        evmChain("OPTIMISM", 10L, "Optimism", "ETH");
        evmChain("BASE", 8453L, "Base", "ETH");
        CHAIN_NAMES.put("BTC", "Bitcoin");
        CHAIN_NAMES.put("SOLANA", "Solana");
        CHAIN_NAMES.put("TRON", "Tron");

        // Build order is list order: Bitcoin, then the native coin, USDT and USDC of each EVM
        // chain, then the Solana and Tron pairs. findByDisplayName and find return the first match
        // in this order.
        List<RangoAsset> assets = new ArrayList<>();
        assets.add(asset("BTC", "BTC", "", 8));
        for (Map.Entry<String, Long> chain : EVM_CHAINS.entrySet())
        {
            String blockchain = chain.getKey();
            // Every EVM native coin is given 18 decimals.
            assets.add(asset(blockchain, NATIVE_SYMBOLS.get(blockchain), "", 18));
            // A chain with no USDT registry entry gets no USDT asset and no placeholder.
            UsdtAssetRegistry.UsdtAsset usdt = UsdtAssetRegistry.get(chain.getValue()).orElse(null);
            if (usdt != null) assets.add(asset(blockchain, usdt.symbol, usdt.contractAddress, usdt.decimals));
            for (FeeAssetRegistry.FeeAsset fee : FeeAssetRegistry.all())
            {
                // Only this chain's USDC fee assets are added; fee assets with other symbols are
                // skipped.
                if (fee.chainId == chain.getValue() && "USDC".equals(fee.symbol)) assets.add(asset(blockchain, fee.symbol, fee.contract, fee.decimals));
            }
        }
        assets.add(asset("SOLANA", "SOL", "", 9));
        assets.add(asset("SOLANA", "USDT", SOLANA_USDT, 6));
        assets.add(asset("TRON", "TRX", "", 6));
        assets.add(asset("TRON", "USDT", TRON_USDT, 6));
        ASSETS = Collections.unmodifiableList(assets);
    }

    private RangoAssetCatalog()
    {
    }

    private static void evmChain(String blockchain, long chainId, String name, String nativeSymbol)
    {
        EVM_CHAINS.put(blockchain, chainId);
        CHAIN_NAMES.put(blockchain, name);
        NATIVE_SYMBOLS.put(blockchain, nativeSymbol);
    }

    private static RangoAsset asset(String blockchain, String symbol, String address, int decimals)
    {
        // Example: asset("BSC", "BNB", "", 18) gets the display name "BNB Chain · BNB".
        return new RangoAsset(blockchain, symbol, address, decimals, CHAIN_NAMES.get(blockchain) + " · " + symbol);
    }

    public static List<RangoAsset> all()
    {
        return ASSETS;
    }

    /** Null when no catalog asset has this display name (compared ignoring case). */
    public static RangoAsset findByDisplayName(String displayName)
    {
        // Null or blank input returns null before the scan; the input is trimmed, so " Base · ETH
        // " matches "Base · ETH".
        if (displayName == null || displayName.trim().isEmpty()) return null;
        for (RangoAsset asset : ASSETS)
        {
            if (asset.displayName.equalsIgnoreCase(displayName.trim())) return asset;
        }
        return null;
    }

    /** For names the screens hard-code; an unknown name is a programming error. */
    public static RangoAsset byDisplayName(String displayName)
    {
        RangoAsset asset = findByDisplayName(displayName);
        if (asset == null) throw new IllegalArgumentException("Unknown swap asset: " + displayName);
        return asset;
    }

    /** The EVM chain id of a Rango blockchain, or 0 for Bitcoin, Solana, Tron and unknown ids. */
    public static long chainIdForBlockchain(String blockchain)
    {
        if (blockchain == null) return 0L;
        // The id is trimmed and upper-cased first, so " bsc " gives 56; BTC, SOLANA and TRON are
        // not keys of EVM_CHAINS and give 0.
        Long chainId = EVM_CHAINS.get(blockchain.trim().toUpperCase(Locale.ROOT));
        return chainId == null ? 0L : chainId;
    }

    /**
     * The catalog asset for this chain and contract when there is one, otherwise a token asset on
     * that chain. A blank, zero or 0xeee… address means the native coin. Null for a chain Rango
     * is not used on.
     */
    public static RangoAsset forEvmToken(long chainId, String symbol, String address, int decimals)
    {
        String blockchain = null;
        // Reverses the chain map by scanning it; an id not in the map, such as 250, leaves
        // blockchain null.
        for (Map.Entry<String, Long> chain : EVM_CHAINS.entrySet())
        {
            if (chain.getValue() == chainId) blockchain = chain.getKey();
        }
        if (blockchain == null) return null;
        String normalized = address == null ? "" : address.trim();
        if (normalized.isEmpty() || normalized.equalsIgnoreCase(EVM_ZERO) || normalized.equalsIgnoreCase(EVM_NATIVE_MARKER))
        {
            return find(blockchain, "", NATIVE_SYMBOLS.get(blockchain));
        }
        // On EVM chains find compares token addresses ignoring case, so a lower-case USDT address
        // returns the catalog entry with its own symbol, decimals and display name; the symbol
        // passed in does not affect the match.
        RangoAsset known = find(blockchain, normalized, symbol);
        if (known != null) return known;
        // An unmatched token needs a symbol to build its display name; without one the result is
        // null.
        if (symbol == null || symbol.trim().isEmpty()) return null;
        // The new asset is returned but not added to ASSETS, so findByDisplayName cannot find it
        // later.
        return asset(blockchain, symbol.trim(), normalized, decimals);
    }

    public static RangoAsset forSolanaToken(String mint, String symbol, int decimals)
    {
        String normalized = mint == null ? "" : mint.trim();
        if (normalized.isEmpty() || normalized.equals(SOLANA_WRAPPED_SOL) || normalized.equals(SOLANA_SYSTEM))
        {
            return find("SOLANA", "", "SOL");
        }
        RangoAsset known = find("SOLANA", normalized, symbol);
        if (known != null) return known;
        if (symbol == null || symbol.trim().isEmpty()) return null;
        return asset("SOLANA", symbol.trim(), normalized, decimals);
    }

    public static RangoAsset forTronToken(String contract, String symbol, int decimals)
    {
        String normalized = contract == null ? "" : contract.trim();
        // The literal "TRX" given as a contract also stands for the native coin.
        if (normalized.isEmpty() || "TRX".equalsIgnoreCase(normalized))
        {
            return find("TRON", "", "TRX");
        }
        RangoAsset known = find("TRON", normalized, symbol);
        if (known != null) return known;
        if (symbol == null || symbol.trim().isEmpty()) return null;
        return asset("TRON", symbol.trim(), normalized, decimals);
    }

    private static RangoAsset find(String blockchain, String address, String symbol)
    {
        // The probe asset has decimals 0 and an empty display name; equals ignores both and
        // compares the blockchain, then the symbol for natives or the address for tokens.
        return ASSETS.stream()
                .filter(asset -> asset.equals(new RangoAsset(blockchain, symbol, address, 0, null)))
                .findFirst()
                .orElse(null);
    }
}
