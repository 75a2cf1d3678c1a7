/*
 * Decides which tokens the swap feature accepts. isAllowed requires a supported chain plus a
 * curated token. A curated token is native, or has a contract listed as curated for that chain.
 * Native means one of two sentinel addresses, or a native symbol with no address. A curated
 * contract is a USDT match in UsdtAssetRegistry, a hard-coded stablecoin contract for the chain,
 * or a PopularTokenCatalog entry on the same chain. Address comparisons are trimmed and
 * lowercased.
 */
package com.taltalor.app.swap;

import com.taltalor.app.entity.PopularToken;
import com.taltalor.app.entity.PopularTokenCatalog;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class SwapTokenPolicy {
    /**
     * Stored in lowercase because isNativeAddress compares them with equals against normalized
     * input.
     */
    private static final String NATIVE_ZERO = "0x0000000000000000000000000000000000000000";
    private static final String NATIVE_EEEE = "0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee";

    /**
     * Built once at class load. The map and its sets are unmodifiable afterwards.
     */
    private static final Map<Long, Set<String>> ALLOWED_STABLES = createAllowedStables();

    private SwapTokenPolicy() {
    }

    private static Map<Long, Set<String>> createAllowedStables() {
        Map<Long, Set<String>> allowed = new HashMap<>();
        // Stablecoin contracts per chain; USDT is checked separately through
        // UsdtAssetRegistry in isCuratedContract.
        add(allowed, 1, "0xA0b86991c6218b36c1d19D4a2e9Eb0cE3606eB48");
        add(allowed, 56, "0x8ac76a51cc950d9822d68b83fe1ad97b32cd580d");
        add(allowed, 137,
            "0x3c499c542cef5e3811e1192ce70d8cc03d5c3359",
            "0x2791bca1f2de4661ed88a30c99a7a9449aa84174");
        add(allowed, 42161,
            "0xaf88d065e77c8cc2239327c5edb3a432268e5831",
            "0xff970a61a04b1ca14834a43f5de4533ebddb5cc8");
        add(allowed, 10,
            "0x0b2c639c533813f4aa9d7837caf62653d097ff85",
            "0x7f5c764cbc14f9669b88837ca1490cca17c31607");
        add(allowed, 8453,
            "0x833589fCD6eDb6E08f4c7C32D4f71b54bdA02913");

        // Each chain's set is wrapped as unmodifiable only after every add call, because add fills
        // the sets in place.
        Map<Long, Set<String>> copy = new HashMap<>();
        for (Map.Entry<Long, Set<String>> entry : allowed.entrySet()) {
            copy.put(entry.getKey(), Collections.unmodifiableSet(entry.getValue()));
        }
        return Collections.unmodifiableMap(copy);
    }

    private static void add(Map<Long, Set<String>> allowed, long chainId, String... addresses) {
        // computeIfAbsent lets a chain be added across several calls, merging the addresses into
        // one set. Mixed-case input, such as the chain 1 entry, is lowercased here.
        Set<String> contracts = allowed.computeIfAbsent(chainId, ignored -> newAllowSet());
        for (String address : addresses) {
            contracts.add(normalize(address));
        }
    }

    public static Set<String> newAllowSet() {
        return new HashSet<>();
    }

    public static boolean isAllowed(long chainId, String address, String symbol) {
        return SwapNetworkPolicy.isSupported(chainId) && isCuratedToken(chainId, address, symbol);
    }

    public static boolean isCuratedToken(long chainId, String address, String symbol) {
        // Example: symbol " matic " with a blank address counts as native. The same symbol with a
        // contract address must pass isCuratedContract instead.
        return isNativeAddress(address)
            || (isNativeSymbol(symbol) && (address == null || address.trim().isEmpty()))
            || isCuratedContract(chainId, address);
    }

    public static boolean isCuratedContract(long chainId, String address) {
        if (UsdtAssetRegistry.isUsdt(chainId, address)) {
            return true;
        }

        // A chain with no stablecoin entries yields null here and falls through to the catalog
        // lookup.
        Set<String> stables = ALLOWED_STABLES.get(chainId);
        if (stables != null && stables.contains(normalize(address))) {
            return true;
        }

        // The catalog hit must be on the same chain, so a contract listed for one network is not
        // accepted on another.
        PopularToken token = PopularTokenCatalog.findByAddress(address);
        return token != null && token.chainId == chainId;
    }

    public static boolean isNativeAddress(String address) {
        String normalized = normalize(address);
        return NATIVE_ZERO.equals(normalized) || NATIVE_EEEE.equals(normalized);
    }

    private static boolean isNativeSymbol(String symbol) {
        if (symbol == null) {
            return false;
        }
        // Trimmed and uppercased, so "eth" or " Pol " match.
        String normalized = symbol.trim().toUpperCase(Locale.ROOT);
        return normalized.equals("ETH")
            || normalized.equals("BNB")
            || normalized.equals("MATIC")
            || normalized.equals("POL");
    }

    private static String normalize(String address) {
        return address == null ? "" : address.trim().toLowerCase(Locale.ROOT);
    }
}
