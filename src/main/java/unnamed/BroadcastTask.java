/*
 * Signs and broadcasts a prepared PSBT, then reports back through the activity's main Handler. It
 * builds a spending wallet for the activity's address and signing alias, syncs it, signs the PSBT
 * and closes its connections. It then broadcasts the signed result through Encoder and posts a
 * SendSuccessRunnable that lists the spent outpoints. Any Exception along the way is logged and
 * posted as a BitcoinSendFailureHandler instead.
 */
package unnamed;

import timber.log.Timber;

import android.os.Handler;

import com.taltalor.app.ui.BitcoinSendActivity;

import org.pelrador.Psbt;
import org.pelrador.TxIn;

public final class BroadcastTask implements Runnable {

    public final BitcoinSendActivity activity;
    public final String psbt;
    public final String signingAlias;
    public final long amountSats;
    public final long estimatedFeeSats;
    public final long feeRate;
    public final boolean replaceByFeeEnabled;

    public BroadcastTask(
            BitcoinSendActivity activity,
            String psbt,
            String signingAlias,
            long amountSats,
            long estimatedFeeSats,
            long feeRate,
            boolean replaceByFeeEnabled) {
        this.activity = activity;
        this.psbt = psbt;
        this.signingAlias = signingAlias;
        this.amountSats = amountSats;
        this.estimatedFeeSats = estimatedFeeSats;
        this.feeRate = feeRate;
        this.replaceByFeeEnabled = replaceByFeeEnabled;
    }

    @Override
    public final void run() {
        String psbt = this.psbt;
        String signingAlias = this.signingAlias;
        long amountSats = this.amountSats;
        long estimatedFeeSats = this.estimatedFeeSats;
        long feeRate = this.feeRate;
        boolean replaceByFeeEnabled = this.replaceByFeeEnabled;
        BitcoinSendActivity activity = this.activity;
        final Handler mainHandler = activity.mainHandler;
        try {
            final BitcoinWallet spendWallet =
                    BitcoinUtils.createSpendWallet(
                            activity, activity.wallet.address, signingAlias);
            final PsbtSignResult signResult;
            try {
                // Sync must come before signing. The finally block releases the wallet's
                // connections even if sync or signing throws, and before broadcasting begins.
                spendWallet.sync();
                signResult = spendWallet.signPsbt(psbt);
            } finally {
                spendWallet.closeConnections();
            }
            final String txHex =
                    Encoder.broadcast(
                        activity,
                        activity.wallet.address,
                            activity.accountKey,
                            signResult.signedPsbt,
                            signResult.transaction);
            SendSuccessRunnable success = new SendSuccessRunnable(activity, txHex, amountSats, estimatedFeeSats,
                    feeRate, replaceByFeeEnabled);
            // The previous output of each input in the signed transaction is recorded before
            // posting, so the main thread receives the full list.
            for (TxIn input : new Psbt(signResult.signedPsbt).extractTx().input()) {
                success.inputs.add(input.getPreviousOutput().toString());
            }
            mainHandler.post(success);
        }
        catch (final Exception e)
        {
            // Only Exception is caught here, so an Error still propagates out of run.
            Timber.e(e, "BTC broadcast failed", new Object[0]);

            mainHandler.post(
                    new BitcoinSendFailureHandler(
                            activity,
                            e,
                            BitcoinSendActivity.describeException(e), 1));
        }
    }

}
