package unnamed;

import android.util.Pair;

import com.taltalor.app.entity.walletconnect.WalletConnectSessionItem;

import java.math.BigInteger;
import java.util.Comparator;

/**
 * The list orders of several screens in one comparator; kind picks the order.
 * <ul>
 * <li>3: NFT (token id, asset) pairs by token id, lowest first.</li>
 * <li>5: tokens of the management screen by symbol, ignoring case, so a user finds a token
 * where the alphabet puts it.</li>
 * <li>14: WalletConnect sessions with the latest expiry first; a session's expiry is set when it
 * is approved or extended, so the most recently used come first.</li>
 * <li>any other kind: the wallet screen's tokens by USD value, highest first, then by
 * symbol.</li>
 * </ul>
 */
public final class SessionComparator implements Comparator<Object> {
    /** Selects the order; -1 for the wallet screen's value order. */
    public final int kind;
    /** The screen that asked for the value order; null for the other kinds. */
    public final Object owner;

    public SessionComparator(int kind) {
        this.kind = kind;
        this.owner = null;
    }

    public SessionComparator(Object owner) {
        this.kind = -1;
        this.owner = owner;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 3:
                return ((BigInteger) ((Pair) a).first).compareTo((BigInteger) ((Pair) b).first);
            case 5:
                return String.CASE_INSENSITIVE_ORDER.compare(symbolOf((ChainOption) a), symbolOf((ChainOption) b));
            case 14:
                return Long.compare(((WalletConnectSessionItem) b).expiryTime, ((WalletConnectSessionItem) a).expiryTime);
            default: {
                ChainOption first = (ChainOption) a;
                ChainOption second = (ChainOption) b;
                int byValue = Double.compare(valueOf(second), valueOf(first));
                return byValue != 0 ? byValue : String.CASE_INSENSITIVE_ORDER.compare(symbolOf(first), symbolOf(second));
            }
        }
    }

    private static String symbolOf(ChainOption token) {
        return token.symbol == null ? "" : token.symbol;
    }

    /**
     * The token's USD value as the row shows it; a missing or non-numeric value counts as 0.
     */
    private static double valueOf(ChainOption token) {
        try {
            return Double.parseDouble(token.usdValue);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
