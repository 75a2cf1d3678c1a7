package com.taltalor.app.swap.rango;

/** Chooses the swap route for a source/destination asset pair. */
public final class SwapHubRoutePolicy
{
    public enum Mode
    {
        SAME_CHAIN_EVM,
        SAME_CHAIN_SOLANA,
        RANGO_CROSS_CHAIN,
        UNSUPPORTED
    }

    private SwapHubRoutePolicy()
    {
    }

    /**
     * A null on either side is UNSUPPORTED. Same-chain checks run before the cross-chain one, so
     * these pairs never go to Rango. Any two Solana assets count as same-chain without comparing
     * blockchains.
     */
    public static Mode decide(RangoAsset sourceAsset, RangoAsset destinationAsset)
    {
        if (sourceAsset == null || destinationAsset == null) return Mode.UNSUPPORTED;
        if (sourceAsset.isEvm() && destinationAsset.isEvm()
                && sourceAsset.blockchain.equalsIgnoreCase(destinationAsset.blockchain))
        {
            return Mode.SAME_CHAIN_EVM;
        }
        if (sourceAsset.isSolana() && destinationAsset.isSolana()) return Mode.SAME_CHAIN_SOLANA;

        // Cross-chain routes are only offered for pairs RangoRouteCapability can execute.
        if (RangoRouteCapability.isExecutable(sourceAsset, destinationAsset)) return Mode.RANGO_CROSS_CHAIN;
        return Mode.UNSUPPORTED;
    }
}
