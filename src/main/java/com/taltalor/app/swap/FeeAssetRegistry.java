/*
 * Holds a fixed, read-only table of fee assets and hands out copies of it. The table has eighteen
 * entries in three groups of six: USDT, then USDC, then the native coin. Each of the six chain IDs
 * appears once in every group, so each chain offers exactly three fee assets.
 * FeeBalanceService.load walks this list through all() and makes one balance read per entry.
 */
package com.taltalor.app.swap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Assets the swap fee can be paid in, per chain. An empty contract address
 * marks the chain's native asset.
 */
public final class FeeAssetRegistry
{
    public static final class FeeAsset
    {
        public final long   chainId;
        public final String contract; // empty string == native asset
        public final String symbol;
        public final int    decimals;

        public FeeAsset(long chainId, String contract, String symbol, int decimals)
        {
            this.chainId = chainId;
            // A null contract is stored as the empty string, so passing null creates a native
            // asset and isNative never sees null.
            this.contract = contract == null ? "" : contract;
            this.symbol = symbol;
            this.decimals = decimals;
        }

        public boolean isNative()
        {
            return contract.isEmpty();
        }
    }

    /**
     * Decimals differ per chain: the chain 56 stablecoins use 18 while the other stablecoins use
     * 6, so amounts must always be scaled with the entry's own decimals.
     */
    private static final List<FeeAsset> ASSETS = Collections.unmodifiableList(Arrays.asList(
            // USDT
            new FeeAsset(1,     "0xdAC17F958D2ee523a2206206994597C13D831ec7", "USDT", 6),
            new FeeAsset(56,    "0x55d398326f99059fF775485246999027B3197955", "USDT", 18),
            new FeeAsset(137,   "0xc2132D05D31c914a87C6611C10748AEb04B58e8F", "USDT", 6),
            new FeeAsset(42161, "0xFd086bC7CD5C481DCC9C85ebE478A1C0b69FCbb9", "USDT", 6),
            new FeeAsset(10,    "0x94b008aA00579c1307B0EF2c499aD98a8ce58e58", "USDT", 6),
            new FeeAsset(8453,  "0xfde4C96c8593536E31F229EA8f37b2ADa2699bb2", "USDT", 6),
            // USDC
            new FeeAsset(1,     "0xA0b86991c6218b36c1d19D4a2e9Eb0cE3606eB48", "USDC", 6),
            new FeeAsset(56,    "0x8AC76a51cc950d9822D68b83fE1Ad97B32Cd580d", "USDC", 18),
            new FeeAsset(137,   "0x3c499c542cEF5E3811e1192ce70d8cC03d5c3359", "USDC", 6),
            new FeeAsset(42161, "0xaf88d065e77c8cC2239327C5EDb3A432268e5831", "USDC", 6),
            new FeeAsset(10,    "0x0b2C639c533813f4Aa9D7837CAf62653d097Ff85", "USDC", 6),
            new FeeAsset(8453,  "0x833589fCD6eDb6E08f4c7C32D4f71b54bdA02913", "USDC", 6),
            // Native assets
            new FeeAsset(1,     "", "ETH", 18),
            new FeeAsset(56,    "", "BNB", 18),
            new FeeAsset(137,   "", "POL", 18),
            new FeeAsset(42161, "", "ETH", 18),
            new FeeAsset(10,    "", "ETH", 18),
            new FeeAsset(8453,  "", "ETH", 18)));

    private FeeAssetRegistry() {}

    public static List<FeeAsset> all()
    {
        // Returns a new ArrayList on each call, so callers may sort or remove entries without
        // touching ASSETS; the FeeAsset objects inside are shared, but their fields are final.
        return new ArrayList<>(ASSETS);
    }
}
