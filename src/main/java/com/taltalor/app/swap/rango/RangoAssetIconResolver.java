package com.taltalor.app.swap.rango;

import com.evmusdt.wallet.R;

import unnamed.NetworkRegistry;

/**
 * The local network badge of a swap asset; it also stands in while a remote logo loads or when
 * it fails.
 */
public final class RangoAssetIconResolver
{
    private RangoAssetIconResolver()
    {
    }

    public static int drawableFor(RangoAsset asset)
    {
        if (asset == null) return R.drawable.ic_logo;
        if (asset.isBitcoin()) return R.drawable.ic_icons_network_bitcoin;
        if (asset.isSolana()) return R.drawable.ic_icons_network_solana;
        if (asset.isTron()) return R.drawable.ic_icons_network_tron;
        long chainId = RangoAssetCatalog.chainIdForBlockchain(asset.blockchain);
        return chainId > 0 ? NetworkRegistry.getChainIcon(chainId) : R.drawable.ic_logo;
    }
}
