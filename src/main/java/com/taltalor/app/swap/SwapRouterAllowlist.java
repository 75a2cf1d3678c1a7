/*
 * Holds a read-only map from each chain ID in SwapNetworkPolicy.SUPPORTED_CHAIN_IDS to the router
 * addresses a swap may call. The constructor builds it once and gives every chain the same single
 * router. Addresses are trimmed and lowercased on both sides, so checksum casing does not matter.
 * requireAllowed wraps isAllowed and throws SwapValidationException, naming the caller's label.
 */
package com.taltalor.app.swap;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public final class SwapRouterAllowlist {
    private static final String LIFI_ROUTER = "0x1231DEB6f5749EF6cE6943a275A1D3E7486F4EaE";

    private final Map<Long, Set<String>> allowedByChain;

    @Inject
    public SwapRouterAllowlist() {
        Map<Long, Set<String>> allowlist = new HashMap<>();
        for (Long chainId : SwapNetworkPolicy.SUPPORTED_CHAIN_IDS) {
            Set<String> routers = new HashSet<>();
            routers.add(normalize(LIFI_ROUTER));
            allowlist.put(chainId, Collections.unmodifiableSet(routers));
        }
        allowedByChain = Collections.unmodifiableMap(allowlist);
    }

    private static String normalize(String address) {
        return address == null ? "" : address.trim().toLowerCase(Locale.ROOT);
    }

    public boolean isAllowed(long chainId, String router) {
        Set<String> allowed = allowedByChain.get(chainId);
        // A chain outside the supported list has no set, so every router on it is rejected. A null
        // router is rejected before normalize runs.
        return allowed != null && router != null && allowed.contains(normalize(router));
    }

    public void requireAllowed(long chainId, String router, String label) {
        if (!isAllowed(chainId, router)) {
            throw new SwapValidationException(label + " is not in the router allowlist");
        }
    }
}
