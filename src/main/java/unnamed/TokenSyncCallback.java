package unnamed;

import com.taltalor.app.entity.Wallet;

import java.util.Collections;

/**
 * Hears a chain's NFT fetch for a wallet: tokens that arrive are queued with the token sync, like
 * any other token update, and when the fetch ends the sync is asked to process the queue.
 */
public final class TokenSyncCallback implements Consumer3, Runnable {
    public final WalletTokenSync sync;
    public final Wallet wallet;
    public final int kind;

    public TokenSyncCallback(WalletTokenSync sync, Wallet wallet, int kind) {
        this.sync = sync;
        this.wallet = wallet;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        // Only results for the wallet the sync still follows are kept.
        if (sync.walletAddress == null || !sync.walletAddress.equalsIgnoreCase(wallet.address)) {
            return;
        }
        if (value instanceof Object[]) {
            Collections.addAll(sync.pendingTokens, (Object[]) value);
        } else if (value != null) {
            sync.pendingTokens.add(value);
        }
    }

    @Override
    public void run() {
        sync.scheduleUpdate();
    }
}
