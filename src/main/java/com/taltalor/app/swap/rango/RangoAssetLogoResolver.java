package com.taltalor.app.swap.rango;

import java.util.Locale;

/**
 * Remote logo of a swap asset from the public token-asset repository, or "" when the asset has
 * none there (the caller then shows the network badge).
 */
public final class RangoAssetLogoResolver
{
    private static final String BASE = "https://raw.githubusercontent.com/trustwallet/assets/master/blockchains/";

    private RangoAssetLogoResolver()
    {
    }

    public static String resolve(RangoAsset asset)
    {
        if (asset == null) return "";
        String folder = folder(asset);
        if (folder.isEmpty()) return "";
        if (asset.isNativeAsset()) return BASE + folder + "/info/logo.png";
        // The repository keys EVM tokens by checksummed address; lower-case ones are not found, so
        // only addresses already in mixed case are tried.
        if (asset.isEvm() && asset.address.equals(asset.address.toLowerCase(Locale.ROOT))) return "";
        return BASE + folder + "/assets/" + asset.address + "/logo.png";
    }

    private static String folder(RangoAsset asset)
    {
        if (asset.isBitcoin()) return "bitcoin";
        if (asset.isSolana()) return "solana";
        if (asset.isTron()) return "tron";
        switch ((int) RangoAssetCatalog.chainIdForBlockchain(asset.blockchain))
        {
            case 1: return "ethereum";
            case 56: return "smartchain";
            case 137: return "polygon";
            case 42161: return "arbitrum";
            case 10: return "optimism";
            case 8453: return "base";
            default: return "";
        }
    }
}
