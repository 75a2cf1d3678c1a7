/*
 * Runs one of two background jobs, chosen by the constructor used. The first hands a
 * wallet-connect request, with its activity and amount, to AWWalletConnectClient.handleRequest.
 * The second builds and syncs a watch-only Bitcoin wallet for an address and builds a transaction
 * preview to a recipient. It then posts either the preview or the error to the activity's UI
 * thread. Any throwable escaping run is rethrown unchanged.
 */
package unnamed;

import android.app.Activity;

import com.taltalor.app.ui.BitcoinWatchOnlySendActivity;
import com.taltalor.app.walletconnect.AWWalletConnectClient;

import java.util.Collections;

public final class WalletTask3 implements Runnable {
    public final Object owner;
    public final Object address;
    public final long amount;
    public final Object payload;
    /**
     * 0 selects the wallet-connect job; any other value selects the watch-only send job.
     */
    public final int kind;

    /**
     * Sets kind 1 with the watch address, recipient query and amount; the other constructor reuses
     * address for the Activity and payload for the request.
     */
    public WalletTask3(BitcoinWatchOnlySendActivity owner, String address, String query, long amount) {
        this.kind = 1;
        this.owner = owner;
        this.address = address;
        this.payload = query;
        this.amount = amount;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    public WalletTask3(AWWalletConnectClient client, Activity activity, long amount, WalletConnectPayload request) {
        this.kind = 0;
        this.owner = client;
        this.address = activity;
        this.amount = amount;
        this.payload = request;
    }

    @Override
    public final void run() {
        try {
            int kind = this.kind;
            Object payload = this.payload;
            Object address = this.address;
            Object owner = this.owner;
            switch (kind) {
                case 0:
                    AWWalletConnectClient.handleRequest((AWWalletConnectClient) owner, (Activity) address, this.amount, (WalletConnectPayload) payload);
                    return;
                default:
                    BitcoinWatchOnlySendActivity bitcoinWatchOnlySendActivity = (BitcoinWatchOnlySendActivity) owner;
                    String watchAddress = (String) address;
                    String recipient = (String) payload;
                    long amount = this.amount;
                    int state = BitcoinWatchOnlySendActivity.INITIAL_STATE;
                    String stringExtra = bitcoinWatchOnlySendActivity.getIntent().getStringExtra("watch_owner_address");
                    // A missing or blank extra falls back to the label watch-only.
                    String ownerAddress = stringExtra == null ? "" : stringExtra.trim();
                    BitcoinWallet bitcoinWallet = null;
                    if (ownerAddress.isEmpty()) {
                        ownerAddress = "watch-only";
                    }
                    try {
                        Exception syncError = null;
                        try {
                            // blockingGet waits for the remote source on the calling thread. A
                            // failure is kept in syncError rather than aborting, since the wallet
                            // may still show a balance.
                            MiscUtils.createRemoteDataSource(bitcoinWatchOnlySendActivity, ownerAddress, watchAddress, 5, "", false).blockingGet();
                        } catch (Exception e) {
                            syncError = e;
                        }
                        try {
                            bitcoinWallet = BitcoinUtils.createWatchWallet(bitcoinWatchOnlySendActivity, ownerAddress, watchAddress);
                            bitcoinWallet.sync();
                            bitcoinWallet.updateAddresses(5, 5);
                            // A failed sync only counts when the wallet shows no balance
                            if (syncError != null && bitcoinWallet.fetchBalance().getTotalSats() == 0) {
                                throw syncError;
                            }
                            // The preview reaches the activity through LogRunnable code 16, and
                            // any error through code 17, both run on the UI thread.
                            PreviewResult preview = bitcoinWallet.buildTransaction(recipient, amount, 6L, false, Collections.emptyList());
                            bitcoinWatchOnlySendActivity.runOnUiThread(new LogRunnable(16, bitcoinWatchOnlySendActivity, preview));
                        } catch (Exception e) {
                            bitcoinWatchOnlySendActivity.runOnUiThread(new LogRunnable(17, bitcoinWatchOnlySendActivity, e));
                        }
                    } finally {
                        // Connections close whether the preview succeeded or failed; the wallet is
                        // null only when creating it threw.
                        if (bitcoinWallet != null) {
                            bitcoinWallet.closeConnections();
                        }
                    }
                    return;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }
}
