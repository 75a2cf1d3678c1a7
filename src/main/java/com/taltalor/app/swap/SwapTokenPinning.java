package com.taltalor.app.swap;

import com.taltalor.app.entity.lifi.Token;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Orders the swap token picker's list:
 *
 * <ol>
 *     <li>native token of the selected network;</li>
 *     <li>the network's USDT from {@link FeeAssetRegistry};</li>
 *     <li>the network's USDC from {@link FeeAssetRegistry};</li>
 *     <li>other tokens with a positive balance;</li>
 *     <li>tokens pinned in {@link TokenVerificationRegistry}; then</li>
 *     <li>everything else.</li>
 * </ol>
 *
 * Within a tier, tokens with a balance come first, then higher fiat value,
 * then name.
 *
 * Stablecoins are matched by looking the {@code chainId + address} pair up in
 * the registry, so a look-alike symbol on another contract is not ranked as
 * a stablecoin.
 *
 * Tokens of other networks sort below the selected network's tokens.
 */
public final class SwapTokenPinning {

    static final int RANK_NATIVE = 0;
    static final int RANK_USDT = 1;
    static final int RANK_USDC = 2;
    static final int RANK_WITH_BALANCE = 3;
    static final int RANK_PINNED = 4;
    static final int RANK_OTHER = 5;
    static final int RANK_OTHER_CHAIN = 9;

    private SwapTokenPinning() {
    }

    /**
     * Returns a sorted copy of {@code unpinned}; never reorders the incoming
     * collection and tolerates null entries.
     */
    public static List<Token> sorted(List<Token> unpinned, long selectedChain) {
        List<Token> out = new ArrayList<>();
        if (unpinned != null) {
            for (Token t : unpinned) {
                if (t != null) out.add(t);
            }
        }
        out.sort((a, b) -> {
            int ra = rank(a, selectedChain);
            int rb = rank(b, selectedChain);
            if (ra != rb) return Integer.compare(ra, rb);
            // Within a tier: real balances above zero/unknown balances.
            boolean ha = balance(a).signum() > 0;
            boolean hb = balance(b).signum() > 0;
            if (ha != hb) return ha ? -1 : 1;
            // Then by fiat value, richest first.
            int byFiat = Double.compare(b.fiatEquivalent, a.fiatEquivalent);
            if (byFiat != 0) {
                return byFiat;
            }
            // Final tie-break uses name, or symbol when the name is blank. Tokens equal on every
            // key keep their input order because List.sort is stable.
            return name(a).compareToIgnoreCase(name(b));
        });
        return out;
    }

    /**
     * Order of checks matters. A token of another chain is RANK_OTHER_CHAIN even when it is native
     * or a stablecoin. A funded token ranks above a pinned one. token must not be null.
     */
    public static int rank(Token token, long selectedChain) {
        if (token.chainId != selectedChain) return RANK_OTHER_CHAIN;
        if (SwapTokenPolicy.isNativeAddress(token.address)) return RANK_NATIVE;
        if (matchesStablecoin(token, "USDT")) return RANK_USDT;
        if (matchesStablecoin(token, "USDC")) return RANK_USDC;
        if (balance(token).signum() > 0) return RANK_WITH_BALANCE;
        if (TokenVerificationRegistry.isPinned(token.chainId, token.address)) return RANK_PINNED;
        return RANK_OTHER;
    }

    /** True only when chainId AND contract match the curated stablecoin entry. */
    private static boolean matchesStablecoin(Token token, String symbol) {
        // A null address never matches. The contract comparison ignores case, so checksummed
        // addresses still match.
        if (token.address == null) return false;
        for (FeeAssetRegistry.FeeAsset asset : FeeAssetRegistry.all()) {
            if (asset.chainId == token.chainId
                && symbol.equals(asset.symbol)
                && asset.contract.equalsIgnoreCase(token.address)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null or unparseable balances count as zero, so one malformed entry cannot break the sort.
     */
    private static BigDecimal balance(Token token) {
        try {
            return token.balance == null ? BigDecimal.ZERO : new BigDecimal(token.balance);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String name(Token token) {
        return token.name == null || token.name.trim().isEmpty()
            ? (token.symbol == null ? "" : token.symbol) : token.name;
    }
}
