/*
 * Wraps a TokenCardMeta as a sortable list entry whose key is built from its group, chain and
 * order. A list uses isSameToken to match entries and isSameContent to detect changes.
 * compareItems puts the base Ethereum card first, then higher balanceValue, order and address
 * hash, and lets the key settle the final result.
 */
package unnamed;

import com.taltalor.app.entity.tokens.TokenCardMeta;

import java.util.Objects;

public final class TokenCardItem extends TokenUpdate {
    public final boolean debugLogging;

    /**
     * Starts at 0 and is set from outside; it decides ordering only when either compared card has
     * a positive value.
     */
    public double balanceValue;

    /**
     * Also makes sure the card's chain is registered before the item is used.
     */
    public TokenCardItem(int uiMode, TokenCardMeta item, long order) {
        super(uiMode, item, new TokenSortKey(item.group, item.getChain(), order));
        debugLogging = false;
        balanceValue = 0;

        NetworkRegistry.ensureRegistered(item.getChain());
    }

    /**
     * Requires equal keys, an equal balance string, the same type and the same lastUpdate; the
     * other item must hold a TokenCardMeta.
     */
    @Override
    public boolean isSameContent(TokenUpdate n) {
        if (kind == n.kind) {
            TokenCardMeta otherTcm = (TokenCardMeta) n.item;
            if (debugLogging) {
                Objects.toString(key);
                Objects.toString(n.key);
                String thisBalance = ((TokenCardMeta) item).balance;
                String otherBalance = otherTcm.balance;
            }
            // Each item builds its own key, so the keys' fields are compared, not the objects.
            if (key.compareWith(n.key, 0) != 0) return false;
            TokenCardMeta thisNew = (TokenCardMeta) item;
            return thisNew.balance.equals(otherTcm.balance)
                && thisNew.type.ordinal() == (otherTcm.type.ordinal())
                && thisNew.lastUpdate == otherTcm.lastUpdate;
        } else {
            return false;
        }
    }

    /**
     * Matches token IDs ignoring case, and returns false when either item is null.
     */
    @Override
    public boolean isSameToken(TokenUpdate n) {
        return kind == n.kind && item != null && n.item != null
            && ((TokenCardMeta) item).tokenId.equalsIgnoreCase(((TokenCardMeta) n.item).tokenId);
    }

    @Override
    public int compareItems(TokenUpdate another) {
        if (another instanceof TokenCardItem) {
            final TokenCardMeta otherTCM = (TokenCardMeta) another.item;
            final TokenCardMeta thisTCM = (TokenCardMeta) item;
            int result;
            // Equal UIDs end the comparison before the key is consulted.
            if (otherTCM.getUID() == thisTCM.getUID()) return 0; //same token

            TokenSortKey anotherKey = another.key;
            TokenCardItem tci = (TokenCardItem) another;

            if (thisTCM.getAddress().hashCode() != otherTCM.getAddress().hashCode()) {
                if (thisTCM.isEthereum()) // compare addresses first, but if eth cards then list eth (base card) first
                {
                    result = otherTCM.isEthereum() ? 0 : -1;
                } else {
                    // For example, balances 5 and 2 give Double.compare(2, 5) = −1, so this card
                    // comes first.
                    result = otherTCM.isEthereum()
                        ? 1
                        : (balanceValue > 0 || tci.balanceValue > 0)
                        ? Double.compare(tci.balanceValue, balanceValue) // higher balance first
                            // with no positive balance, follow ORDER, then the address hash
                        : key.order != anotherKey.order
                        ? Long.compare(key.order, anotherKey.order)
                        : Integer.compare(thisTCM.getAddress().hashCode(),
                        otherTCM.getAddress().hashCode());
                }
            } else {
                result = 0; //same address: no tokenID ordering
            }

            // The computed result is passed to the key comparison, which gives the final order.
            return key.compareWith(anotherKey, result);
        } else {
            return super.compareItems(another);
        }
    }
}
