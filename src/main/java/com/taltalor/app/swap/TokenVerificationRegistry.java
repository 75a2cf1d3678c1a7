/*
 * Holds process-wide token data loaded from remote sources: an allow list of verified tokens, a
 * set of pinned tokens and tags per token. All of it is keyed as chainId:address, with the address
 * trimmed and lower-cased. Each replace method builds a complete new collection and only then
 * assigns it to a volatile field, so readers see either the old data or the new data. Lookups
 * combine this data with SwapNetworkPolicy and SwapTokenPolicy, and apply writes the verification
 * result onto a Token.
 */
package com.taltalor.app.swap;

import com.taltalor.app.entity.lifi.Token;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class TokenVerificationRegistry {
    /**
     * Volatile, so a replacement made on one thread is visible to readers on others; the shown
     * code never edits a collection after assigning it.
     */
    private static volatile Set<String> remoteAllowList = Collections.emptySet();
    private static volatile Set<String> remotePinned = Collections.emptySet();
    private static volatile Map<String, Set<String>> remoteTags = Collections.emptyMap();

    private TokenVerificationRegistry() { }

    /**
     * Null or empty input clears the list. Entries with a null chain id, a null address list or an
     * unsupported chain are dropped, and so are blank addresses.
     */
    public static void replaceRemoteAllowList(Map<Long, ? extends Collection<String>> verifiedTokens) {
        if (verifiedTokens == null || verifiedTokens.isEmpty()) {
            remoteAllowList = Collections.emptySet();
            return;
        }
        Set<String> buffer = new HashSet<>();
        for (Map.Entry<Long, ? extends Collection<String>> entry : verifiedTokens.entrySet()) {
            Long chainId = entry.getKey();
            Collection<String> addresses = entry.getValue();
            if (chainId == null || addresses == null || !SwapNetworkPolicy.isSupported(chainId)) continue;
            for (String address : addresses) {
                String normalized = normalize(address);
                // Example: chain 137 with " 0xAbC " stores "137:0xabc", and any other spelling of
                // the same address collapses into that one key.
                if (!normalized.isEmpty()) buffer.add(chainId + ":" + normalized);
            }
        }
        remoteAllowList = buffer.isEmpty() ? Collections.emptySet() : Collections.unmodifiableSet(buffer);
    }

    public static void clearRemoteAllowList() {
        remoteAllowList = Collections.emptySet();
    }

    /**
     * Applies the same filtering as replaceRemoteAllowList, through buildKeys.
     */
    public static void replaceRemotePinned(Map<Long, ? extends Collection<String>> pinnedTokens) {
        remotePinned = buildKeys(pinnedTokens);
    }

    public static void clearRemotePinned() {
        remotePinned = Collections.emptySet();
    }

    public static void replaceRemoteTags(Map<Long, ? extends Map<String, ? extends Collection<String>>> tokenTags) {
        if (tokenTags == null || tokenTags.isEmpty()) {
            remoteTags = Collections.emptyMap();
            return;
        }
        Map<String, Set<String>> buffer = new HashMap<>();
        for (Map.Entry<Long, ? extends Map<String, ? extends Collection<String>>> chain : tokenTags.entrySet()) {
            Long chainId = chain.getKey();
            // Unsupported chains and null tag maps are skipped, so tagsOf never finds entries for
            // them.
            if (chainId == null || chain.getValue() == null || !SwapNetworkPolicy.isSupported(chainId)) continue;
            for (Map.Entry<String, ? extends Collection<String>> tokenTag : chain.getValue().entrySet()) {
                String normalized = normalize(tokenTag.getKey());
                if (normalized.isEmpty() || tokenTag.getValue() == null) continue;
                // Tags are copied into a new set, so later edits to the caller's collections do
                // not show up here. When two spellings normalize to the same key, the one iterated
                // last wins.
                buffer.put(chainId + ":" + normalized, Collections.unmodifiableSet(new HashSet<>(tokenTag.getValue())));
            }
        }
        remoteTags = buffer.isEmpty() ? Collections.emptyMap() : buffer;
    }

    public static void clearRemoteTags() {
        remoteTags = Collections.emptyMap();
    }

    /**
     * Returns an empty set, never null, for a null address or an unknown key.
     */
    public static Set<String> tagsOf(long chainId, String address) {
        if (address == null) return Collections.emptySet();
        Set<String> tags = remoteTags.get(key(chainId, address));
        return tags == null ? Collections.emptySet() : tags;
    }

    public static void apply(Token token) {
        if (token == null) return;
        // The flag is overwritten in both directions, so a token that is no longer verified is
        // reset to false.
        token.verified = isVerified(token.chainId, token.address);
    }

    public static boolean isPinned(long chainId, String address) {
        // Unlike isVerified, only the remote pinned set counts here; there is no built-in
        // fallback.
        if (!SwapNetworkPolicy.isSupported(chainId) || address == null) return false;
        return remotePinned.contains(key(chainId, address));
    }

    public static boolean isVerified(long chainId, String address) {
        if (!SwapNetworkPolicy.isSupported(chainId)) return false;
        // Native addresses and curated contracts are accepted before the remote list is consulted,
        // so they stay verified after clearRemoteAllowList.
        return SwapTokenPolicy.isNativeAddress(address)
                || SwapTokenPolicy.isCuratedContract(chainId, address)
                || remoteAllowList.contains(key(chainId, address));
    }

    /**
     * This must produce the same key format as the replace methods, or lookups will miss.
     */
    private static String key(long chainId, String address) {
        return chainId + ":" + normalize(address);
    }

    private static Set<String> buildKeys(Map<Long, ? extends Collection<String>> tokens) {
        if (tokens == null || tokens.isEmpty()) return Collections.emptySet();
        Set<String> buffer = new HashSet<>();
        for (Map.Entry<Long, ? extends Collection<String>> entry : tokens.entrySet()) {
            Long chainId = entry.getKey();
            Collection<String> addresses = entry.getValue();
            if (chainId == null || addresses == null || !SwapNetworkPolicy.isSupported(chainId)) continue;
            for (String address : addresses) {
                String normalized = normalize(address);
                if (!normalized.isEmpty()) buffer.add(chainId + ":" + normalized);
            }
        }
        return buffer.isEmpty() ? Collections.emptySet() : Collections.unmodifiableSet(buffer);
    }

    private static String normalize(String value) {
        // Null becomes an empty string, which the replace methods treat as no address. Locale.ROOT
        // keeps lower-casing independent of the device language.
        return value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
    }
}
