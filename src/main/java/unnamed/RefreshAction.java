package unnamed;

import android.util.Pair;

/**
 * Fresh portfolio figures for the wallet page arrived (kind 1): they replace the cached ones the
 * page shows and become the last figures known.
 */
public final class RefreshAction implements ThrowingConsumer<Object> {
    public final WalletHomeViewModel owner;
    public final int kind;

    public RefreshAction(WalletHomeViewModel owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        Pair pair = (Pair) value;
        owner.lastPair = pair;
        owner.handlePair(pair, null);
    }
}
