package unnamed;

import com.taltalor.app.entity.tokendata.TokenGroup;

/**
 * Where a row sorts in a token list: by group (assets before NFTs, spam last), then by the
 * row's own rule, then by chain, then by its position number.
 */
public final class TokenSortKey {
    public final TokenGroup group;
    public final long chainId;
    public final long order;

    public TokenSortKey(TokenGroup group, long chainId, long order) {
        this.group = group == null ? TokenGroup.ASSET : group;
        this.chainId = chainId;
        this.order = order;
    }

    /** itemResult is the rows' own comparison; it decides between rows of the same group. */
    public int compareWith(TokenSortKey other, int itemResult) {
        if (group != other.group) return Integer.compare(group.ordinal(), other.group.ordinal());
        if (itemResult != 0) return itemResult;
        if (chainId != other.chainId) return Long.compare(chainId, other.chainId);
        return Long.compare(order, other.order);
    }
}
