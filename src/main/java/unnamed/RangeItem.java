package unnamed;

import com.taltalor.app.entity.tokendata.TokenGroup;
import com.taltalor.app.entity.tokens.Token;

/**
 * The quantity selector row of a token's range list. It sorts by its position's weight among
 * the ranges, whose weights start at 10, so a weight of 0 puts it first.
 */
public final class RangeItem extends TokenUpdate {
    /**
     * The mask marks arguments the caller left at their defaults; every argument here is given.
     */
    public RangeItem(int kind, Token token, SortPosition position, int mask) {
        super(kind, token, new TokenSortKey(TokenGroup.NFT, 1L, position.weight));
    }
}
