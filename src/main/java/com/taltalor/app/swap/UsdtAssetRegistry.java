/*
 * Fixed table of USDT contracts for EVM chain ids, with lookup by chain and a case-insensitive
 * address check. The table is built once and wrapped as unmodifiable, and all() hands out a fresh
 * list in insertion order.
 */
package com.taltalor.app.swap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

public final class UsdtAssetRegistry {
    public static final String SUPPORT_NOTICE =
            "This wallet supports EVM USDT only. TRON TRC20 USDT is not supported.";

    /**
     * LinkedHashMap keeps insertion order, so all() lists chains 1, 56, 137, 42161, 10 and 8453 in
     * that order. The unmodifiable wrapper rejects any later write.
     */
    private static final Map<Long, UsdtAsset> ASSETS = Collections.unmodifiableMap(new LinkedHashMap<Long, UsdtAsset>() {
        {
            put(1L, new UsdtAsset(1, "0xdAC17F958D2ee523a2206206994597C13D831ec7", "USDT", 6));
            // This entry uses 18 decimals while the others use 6, so amounts must be scaled with
            // each asset's own decimals field.
            put(56L, new UsdtAsset(56, "0x55d398326f99059fF775485246999027B3197955", "USDT", 18));
            put(137L, new UsdtAsset(137, "0xc2132D05D31c914a87C6611C10748AEb04B58e8F", "USDT", 6));
            put(42161L, new UsdtAsset(42161, "0xFd086bC7CD5C481DCC9C85ebE478A1C0b69FCbb9", "USDT", 6));
            put(10L, new UsdtAsset(10, "0x94b008aA00579c1307B0EF2c499aD98a8ce58e58", "USDT", 6));
            put(8453L, new UsdtAsset(8453, "0xfde4C96c8593536E31F229EA8f37b2ADa2699bb2", "USDT", 6));
        }
    });

    private UsdtAssetRegistry() { }

    public static List<UsdtAsset> all() {
        // Returns a new list on each call, so callers may change it freely.
        return new ArrayList<>(ASSETS.values());
    }

    public static Optional<UsdtAsset> get(long chainId) {
        return Optional.ofNullable(ASSETS.get(chainId));
    }

    /**
     * Returns false for an unlisted chain id or a null address. Matching ignores case but not
     * surrounding spaces.
     */
    public static boolean isUsdt(long chainId, String address) {
        UsdtAsset asset = ASSETS.get(chainId);
        return asset != null && asset.matches(address);
    }

    public static final class UsdtAsset {
        public final long chainId;
        public final String contractAddress;
        public final String symbol;
        public final int decimals;

        public UsdtAsset(long chainId, String contractAddress, String symbol, int decimals) {
            this.chainId = chainId;
            this.contractAddress = contractAddress;
            this.symbol = symbol;
            this.decimals = decimals;
        }

        /**
         * Builds the same chainId:lower-case-address shape that TokenVerificationRegistry uses,
         * but without trimming.
         */
        public String getAssetKey() {
            return chainId + ":" + contractAddress.toLowerCase(Locale.ROOT);
        }

        public boolean matches(String address) {
            return address != null && contractAddress.equalsIgnoreCase(address);
        }
    }
}
