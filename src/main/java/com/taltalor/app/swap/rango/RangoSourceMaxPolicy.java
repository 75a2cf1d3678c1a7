/*
 * Computes how much of a wallet balance a swap may spend, keeping a fixed native-coin reserve on
 * the source chain. available subtracts whatever reserve picks, first by asset family and then by
 * EVM chain id. Assets that are not native keep their full balance.
 */
package com.taltalor.app.swap.rango;

import java.math.BigDecimal;

public final class RangoSourceMaxPolicy {

    private static final BigDecimal EVM_ETH_RESERVE = new BigDecimal("0.003");
    private static final BigDecimal EVM_BNB_RESERVE = new BigDecimal("0.003");
    private static final BigDecimal EVM_POL_RESERVE = new BigDecimal("0.1");
    private static final BigDecimal EVM_L2_RESERVE = new BigDecimal("0.0005");
    private static final BigDecimal EVM_DEFAULT_RESERVE = new BigDecimal("0.001");
    private static final BigDecimal SOL_RESERVE = new BigDecimal("0.01");
    private static final BigDecimal TRX_RESERVE = BigDecimal.ONE;

    private RangoSourceMaxPolicy() {
    }

    /**
     * Null, zero or negative balances give zero. For a native asset the result is floored at zero:
     * 0.05 on chain id 137 minus the 0.1 reserve gives 0, while 0.01 on chain id 1 minus 0.003
     * gives 0.007.
     */
    public static BigDecimal available(BigDecimal balance, RangoAsset sourceAsset) {
        if (balance == null || balance.signum() <= 0) return BigDecimal.ZERO;
        if (sourceAsset == null || !sourceAsset.isNativeAsset()) return balance.max(BigDecimal.ZERO);
        BigDecimal reserve = reserve(sourceAsset);
        return balance.subtract(reserve).max(BigDecimal.ZERO);
    }

    /**
     * Solana, Tron and Bitcoin are checked before the chain id lookup, so only other native assets
     * reach the EVM table; any chain id not listed gets the 0.001 default.
     */
    public static BigDecimal reserve(RangoAsset sourceAsset) {
        if (sourceAsset == null || !sourceAsset.isNativeAsset()) return BigDecimal.ZERO;
        if (sourceAsset.isSolana()) return SOL_RESERVE;
        if (sourceAsset.isTron()) return TRX_RESERVE;
        if (sourceAsset.isBitcoin()) return BigDecimal.ZERO;
        long chainId = RangoAssetCatalog.chainIdForBlockchain(sourceAsset.blockchain);
        if (chainId == 1L) return EVM_ETH_RESERVE;
        if (chainId == 56L) return EVM_BNB_RESERVE;
        if (chainId == 137L) return EVM_POL_RESERVE;
        if (chainId == 10L || chainId == 8453L || chainId == 42161L) return EVM_L2_RESERVE;
        return EVM_DEFAULT_RESERVE;
    }
}
