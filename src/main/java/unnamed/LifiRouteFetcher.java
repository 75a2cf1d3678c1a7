package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.Callable;

import kotlin.Unit;

import org.pelrador.ElectrumClient;

/**
 * Prepares the UTXO merge a LI.FI Bitcoin route needs before it can be funded: the wallet's
 * account is synced through Electrum and all its coins are spent into one output at the route's
 * source address, unsigned. The job's stage tells the failure report how far it got, and a
 * cancelled job stops between steps.
 */
public final class LifiRouteFetcher implements Callable<ConsolidationTx> {
    public final int accountIndex;
    /** The confirmed sats the merge moves. */
    public final long amount;
    public final CancelableJob job;
    public final Context context;
    public final String ownerAddress;
    /** The account key (with its key origin) the watch wallet is built from. */
    public final String descriptor;
    public final String sourceAddress;

    public LifiRouteFetcher(int accountIndex, long amount, CancelableJob job, Context context, String ownerAddress,
            String descriptor, String sourceAddress) {
        this.accountIndex = accountIndex;
        this.amount = amount;
        this.job = job;
        this.context = context;
        this.ownerAddress = ownerAddress;
        this.descriptor = descriptor;
        this.sourceAddress = sourceAddress;
    }

    @Override
    public ConsolidationTx call() throws Exception {
        job.stage.set("opening wallet");
        BitcoinWallet bitcoinWallet = BitcoinUtils.createWatchWallet(context, ownerAddress, descriptor);
        try {
            bitcoinWallet.setWallet(BitcoinWallet.loadOrCreateWallet(bitcoinWallet));
            // The same address range as the balance snapshot the merge was offered from.
            int stopGap = Math.min(24, Math.max(10, accountIndex));
            bitcoinWallet.updateAddresses(stopGap, stopGap);

            job.stage.set("syncing");
            Exception lastError = null;
            boolean synced = false;
            for (Object url : BitcoinUtils.getElectrumUrls()) {
                checkCancelled();
                String server = (String) url;
                try {
                    ElectrumClient previous = bitcoinWallet.getElectrumClient();
                    if (previous != null) {
                        previous.close();
                    }
                    bitcoinWallet.setElectrumClient(new ElectrumClient(server, null));
                    new WalletSyncCoroutine(bitcoinWallet, null, 4).invokeSuspend(Unit.INSTANCE);
                    BitcoinUtils.setPreferredElectrumUrl(server);
                    synced = true;
                    break;
                } catch (Exception e) {
                    lastError = e;
                    BitcoinUtils.markEndpointFailed(server);
                    TimberLog.instance.w(e, "BTC consolidation sync failed via %s", server);
                }
            }
            if (!synced) {
                throw lastError != null ? lastError : new IOException("No Bitcoin Electrum server available");
            }
            checkCancelled();

            job.stage.set("building");
            long feeRate = FeeRatesProvider.getFeeRates(context).feeRate;
            // Sent as "max", so every coin is an input and the one output is what is left after the fee.
            PreviewResult preview = bitcoinWallet.buildTransaction(sourceAddress, amount, feeRate, true,
                    Collections.emptyList());
            // Read from the unsigned PSBT itself: its transaction cannot be extracted before signing.
            PsbtReview review = PsbtParser.parse(preview.a, sourceAddress);
            long totalSats = preview.b + review.outputValue;
            job.stage.set("prepared");
            return new ConsolidationTx(preview.a, totalSats, preview.b, review.inputCount);
        } finally {
            bitcoinWallet.closeConnections();
        }
    }

    private void checkCancelled() throws IOException {
        if (job.cancelRequested.get()) {
            throw new IOException("Bitcoin consolidation cancelled");
        }
    }
}
