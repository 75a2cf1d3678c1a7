/*
 * Orders the assets shown in the swap asset picker into tiers and answers per-asset questions
 * about native, pinned and verified status. sorted copies the non-null assets, finds each one's
 * balance under its key(), and ranks it. Source mode puts held assets first, USD-valued before
 * unvalued, then native, pinned, verified and the rest; destination mode uses native, pinned,
 * verified and the rest. Ties break by descending balance within the held tiers, then by
 * case-insensitive display name. Balance maps must be keyed with key() or every lookup falls back
 * to UNKNOWN.
 */
package com.taltalor.app.swap.rango;

import com.taltalor.app.swap.TokenVerificationRegistry;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.TokenRegistry;

/** Ordering policy for the swap asset picker. */
public final class SwapAssetPickerPolicy
{
    /**
     * Destination tiers; ranks are compared numerically, so a lower value sorts earlier.
     */
    private static final int DESTINATION_NATIVE = 0;
    private static final int DESTINATION_PINNED = 1;
    private static final int DESTINATION_VERIFIED = 2;
    private static final int DESTINATION_OTHER = 3;

    /**
     * Source tiers put assets with a positive balance ahead of every status-based tier.
     */
    private static final int SOURCE_VALUED_BALANCE = 0;
    private static final int SOURCE_UNVALUED_BALANCE = 1;
    private static final int SOURCE_NATIVE = 2;
    private static final int SOURCE_PINNED = 3;
    private static final int SOURCE_VERIFIED = 4;
    private static final int SOURCE_OTHER = 5;

    private SwapAssetPickerPolicy()
    {
    }

    public static List<RangoAsset> sorted(List<RangoAsset> assets, Map<String, SwapAssetBalance> balances,
                                          boolean sourceMode)
    {
        // Sorting a fresh list leaves the caller's list in its order, and dropping nulls means the
        // comparator never sees a null asset.
        List<RangoAsset> copy = new ArrayList<>();
        if (assets != null)
        {
            for (RangoAsset asset : assets)
            {
                if (asset != null) copy.add(asset);
            }
        }

        // A null map acts as empty, so every asset gets UNKNOWN and ranks by status alone.
        Map<String, SwapAssetBalance> safeBalances = balances != null ? balances : Collections.emptyMap();
        copy.sort((left, right) -> {
            SwapAssetBalance leftBalance = balance(safeBalances, left);
            SwapAssetBalance rightBalance = balance(safeBalances, right);
            int rankCompare = Integer.compare(rank(left, leftBalance, sourceMode),
                    rank(right, rightBalance, sourceMode));
            if (rankCompare != 0) return rankCompare;

            if (sourceMode)
            {
                int sourceRank = rank(left, leftBalance, true);
                if (rank(right, rightBalance, true) == sourceRank)
                {
                    // Held assets sort by descending USD value, or by descending amount when unvalued
                    if (sourceRank == SOURCE_VALUED_BALANCE)
                    {
                        // Right is compared to left for descending order: left $20 and right $50
                        // give 50.compareTo(20) = 1, so right sorts first.
                        int valueCompare = value(rightBalance).compareTo(value(leftBalance));
                        if (valueCompare != 0) return valueCompare;
                    }
                    else if (sourceRank == SOURCE_UNVALUED_BALANCE)
                    {
                        int amountCompare = amount(rightBalance).compareTo(amount(leftBalance));
                        if (amountCompare != 0) return amountCompare;
                    }
                }
            }
            return left.displayName.compareToIgnoreCase(right.displayName);
        });
        return copy;
    }

    public static SwapAssetBalance balance(Map<String, SwapAssetBalance> balances, RangoAsset asset)
    {
        if (balances == null || asset == null) return SwapAssetBalance.UNKNOWN;
        // The lookup uses the lowercased API value, so map keys built another way miss and yield
        // UNKNOWN.
        SwapAssetBalance balance = balances.get(key(asset));
        return balance != null ? balance : SwapAssetBalance.UNKNOWN;
    }

    public static boolean isNative(RangoAsset asset)
    {
        return asset != null && asset.isNativeAsset();
    }

    public static boolean isPinned(RangoAsset asset)
    {
        if (asset == null || !asset.isEvm()) return false;
        // A chain id of zero or below is treated as an unknown chain and is never pinned.
        long chainId = RangoAssetCatalog.chainIdForBlockchain(asset.blockchain);
        return chainId > 0 && TokenVerificationRegistry.isPinned(chainId, asset.address);
    }

    /** Native, Bitcoin, registered Solana, curated Tron and verified EVM assets count as verified. */
    public static boolean isVerified(RangoAsset asset)
    {
        if (asset == null) return false;
        if (asset.isNativeAsset() || asset.isBitcoin()) return true;
        // A Solana asset counts as verified when the token registry resolves its address.
        if (asset.isSolana()) return TokenRegistry.getTokenByAddress(asset.address) != null;
        if (asset.isTron()) return isCuratedCatalogAsset(asset);
        long chainId = RangoAssetCatalog.chainIdForBlockchain(asset.blockchain);
        return chainId > 0 && TokenVerificationRegistry.isVerified(chainId, asset.address);
    }

    private static boolean isCuratedCatalogAsset(RangoAsset target)
    {
        for (RangoAsset representative : RangoAssetCatalog.all())
        {
            // A Tron asset counts only when it equals one of the catalog's entries.
            if (representative.equals(target)) return true;
        }
        return false;
    }

    private static int rank(RangoAsset asset, SwapAssetBalance balance, boolean sourceMode)
    {
        if (sourceMode)
        {
            // A valued balance still needs a positive amount; a valued zero balance falls through
            // to the status tiers.
            if (balance != null && balance.isValued() && balance.hasPositiveBalance()) return SOURCE_VALUED_BALANCE;
            if (balance != null && balance.hasPositiveBalance()) return SOURCE_UNVALUED_BALANCE;
            if (isNative(asset)) return SOURCE_NATIVE;
            if (isPinned(asset)) return SOURCE_PINNED;
            if (isVerified(asset)) return SOURCE_VERIFIED;
            return SOURCE_OTHER;
        }
        if (isNative(asset)) return DESTINATION_NATIVE;
        if (isPinned(asset)) return DESTINATION_PINNED;
        if (isVerified(asset)) return DESTINATION_VERIFIED;
        return DESTINATION_OTHER;
    }

    private static BigDecimal value(SwapAssetBalance balance)
    {
        // A missing balance or USD value counts as zero, so the descending comparison still has a
        // number to use.
        return balance != null && balance.usdValue != null ? balance.usdValue : BigDecimal.ZERO;
    }

    private static BigDecimal amount(SwapAssetBalance balance)
    {
        return balance != null && balance.amount != null ? balance.amount : BigDecimal.ZERO;
    }

    public static String key(RangoAsset asset)
    {
        // Lowercasing with Locale.ROOT keeps keys the same whatever the device language is; a null
        // asset gives an empty key.
        return asset == null ? "" : asset.apiValue().toLowerCase(Locale.ROOT);
    }
}
