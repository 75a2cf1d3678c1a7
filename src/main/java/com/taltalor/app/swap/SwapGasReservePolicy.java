/*
 * Maps a chain id to a fixed native-asset amount in whole units, the kind of value
 * SwapMaxAmountPolicy.resolveReserve takes as its fixed reserve when no gas estimate is available.
 */
package com.taltalor.app.swap;

import java.math.BigDecimal;

public final class SwapGasReservePolicy {
    private SwapGasReservePolicy() {
    }

    public static BigDecimal getNativeReserve(long chainId) {
        if (chainId == 1L) {
            return new BigDecimal("0.005");
        }
        if (chainId == 10L || chainId == 8453L || chainId == 42161L) {
            return new BigDecimal("0.0005");
        }
        if (chainId == 56L) {
            return new BigDecimal("0.002");
        }
        if (chainId == 137L) {
            return new BigDecimal("1");
        }
        // Ids other than the six handled above get zero.
        return BigDecimal.ZERO;
    }
}
