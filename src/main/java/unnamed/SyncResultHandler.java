package unnamed;

import android.content.Context;

/**
 * Hears how a background token update ended. For the token sync (kinds 11 and 12 for the balance
 * and the NFT refresh finishing, 0 and 13 for them failing) it frees the update's slot so the next
 * tick can start another; a failure is logged. For a price sync of a token list (kind 0 success,
 * 1 failure) it passes the loaded prices on, or logs the failure and passes on nothing.
 */
public final class SyncResultHandler implements ThrowingConsumer, ThrowingFunction {
    public final WalletTokenSync sync;
    public final Context context;
    public final String name;
    public final TokenListPair pair;
    public final int kind;

    public SyncResultHandler(WalletTokenSync sync, int kind) {
        this.sync = sync;
        this.context = null;
        this.name = null;
        this.pair = null;
        this.kind = kind;
    }

    public SyncResultHandler(Context context, String name, TokenListPair pair, int kind) {
        this.sync = null;
        this.context = context;
        this.name = name;
        this.pair = pair;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                TimberLog.logError((Throwable) value);
                sync.syncSubscription = null;
                return;
            case 11:
                sync.syncSubscription = null;
                return;
            case 12:
                sync.refreshSubscription = null;
                return;
            default:
                TimberLog.logError((Throwable) value);
                sync.refreshSubscription = null;
        }
    }

    @Override
    public Object apply(Object value) {
        if (kind == 0) {
            return value;
        }
        // A failed price load leaves the list as it was; the next sync tries again.
        TimberLog.logError((Throwable) value);
        return null;
    }
}
