package com.taltalor.app.swap;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Chain ids on which swaps may be offered. The list is read-only.
 */
public final class SwapNetworkPolicy {
    /** Chain ids on which swaps are supported. */
    public static final List<Long> SUPPORTED_CHAIN_IDS = Collections.unmodifiableList(Arrays.asList(
            1L, // Ethereum
            56L, // BSC
            137L, // Polygon
            42161L, // Arbitrum
            10L, // Optimism
            8453L // Base
    ));

    private SwapNetworkPolicy() {
    }

    public static boolean isSupported(long chainId) {
        // The long argument is boxed to Long, so matching relies on Long.equals.
        return SUPPORTED_CHAIN_IDS.contains(chainId);
    }
}
