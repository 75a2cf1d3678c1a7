package com.taltalor.app.entity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The curated set of well-known fungible tokens on the primary EVM networks.
 */
public final class PopularTokenCatalog
{
    /**
     * Unmodifiable, so callers cannot add or remove tokens. The same symbol appears on several
     * chains with different addresses and decimals, e.g. 1 USDT is 10^18 base units on BNB Chain
     * but 1,000,000 on Ethereum.
     */
    public static final List<PopularToken> TOKENS = Collections.unmodifiableList(Arrays.asList(
            // ── BNB Smart Chain ────────────────────────────────────────────────
            new PopularToken(56, "BNB Chain", "USDT", "Tether USD",    "0x55d398326f99059fF775485246999027B3197955", 18),
            new PopularToken(56, "BNB Chain", "USDC", "USD Coin",      "0x8AC76a51cc950d9822D68b83fE1Ad97B32Cd580d", 18),
            new PopularToken(56, "BNB Chain", "BUSD", "Binance USD",   "0xe9e7CEA3DedcA5984780Bafc599bD69ADd087D56", 18),
            new PopularToken(56, "BNB Chain", "DAI",  "Dai Stablecoin","0x1AF3F329e8BE154074D8769D1FFa4eE058B1DBc3", 18),
            new PopularToken(56, "BNB Chain", "WBNB", "Wrapped BNB",   "0xbb4CdB9CBd36B01bD1cBaEBF2De08d9173bc095c", 18),
            // ── Ethereum mainnet ───────────────────────────────────────────────
            new PopularToken(1,  "Ethereum",  "USDT", "Tether USD",    "0xdAC17F958D2ee523a2206206994597C13D831ec7", 6),
            new PopularToken(1,  "Ethereum",  "USDC", "USD Coin",      "0xA0b86991c6218b36c1d19D4a2e9Eb0cE3606eB48", 6),
            // ── Polygon ────────────────────────────────────────────────────────
            new PopularToken(137, "Polygon",  "USDT", "Tether USD",    "0xc2132D05D31c914a87C6611C10748AEb04B58e8F", 6),
            new PopularToken(137, "Polygon",  "USDC", "USD Coin",      "0x3c499c542cEF5E3811e1192ce70d8cC03d5c3359", 6),
            // ── Arbitrum One ───────────────────────────────────────────────────
            new PopularToken(42161, "Arbitrum One", "USDT", "Tether USD", "0xFd086bC7CD5C481DCC9C85ebE478A1C0b69FCbb9", 6),
            new PopularToken(42161, "Arbitrum One", "USDC", "USD Coin",   "0xaf88d065e77c8cC2239327C5EDb3A432268e5831", 6),
            // ── Base ───────────────────────────────────────────────────────────
            new PopularToken(8453, "Base",    "USDC", "USD Coin",      "0x833589fCD6eDb6E08f4c7C32D4f71b54bdA02913", 6),
            // ── Optimism ───────────────────────────────────────────────────────
            new PopularToken(10,   "OP Mainnet", "USDC", "USD Coin",   "0x0b2C639c533813f4Aa9D7837CAf62653d097Ff85", 6)
    ));

    private PopularTokenCatalog() {}

    /** Case-insensitive lookup by contract address on any network. */
    public static PopularToken findByAddress(String address)
    {
        // A null address returns null rather than throwing.
        if (address == null) return null;
        for (PopularToken t : TOKENS)
        {
            // Addresses are stored in mixed case, so they are compared ignoring case. chainId is
            // not checked, and the first matching entry wins.
            if (t.address.equalsIgnoreCase(address))
                return t;
        }
        // No match also yields null, so callers must check for null.
        return null;
    }
}
