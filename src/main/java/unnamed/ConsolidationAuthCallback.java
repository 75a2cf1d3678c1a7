package unnamed;

import com.taltalor.app.entity.SignAuthenticationCallback;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.swap.lifi.LifiExecutionEvent;

/**
 * Carries out a confirmed Bitcoin UTXO consolidation once the user is authenticated: the
 * prepared PSBT is signed by the wallet's spending account and broadcast, and the swap screen
 * hears of it through the execution events, so the route to destinationAddress can be quoted
 * again from the merged output.
 */
public final class ConsolidationAuthCallback implements SignAuthenticationCallback {
    public final LifiExecutionController viewModel;
    public final Wallet wallet;
    public final ConsolidationTx consolidationTx;
    public final String destinationAddress;

    public ConsolidationAuthCallback(LifiExecutionController viewModel, Wallet wallet,
                                     ConsolidationTx consolidationTx, String destinationAddress) {
        this.viewModel = viewModel;
        this.wallet = wallet;
        this.consolidationTx = consolidationTx;
        this.destinationAddress = destinationAddress;
    }

    @Override
    public void gotAuthorisation(boolean gotAuth) {
        if (!gotAuth) {
            cancelAuthentication();
            return;
        }
        LazyHolder.LAZY_TWO.scheduleDirect(this::signAndBroadcast);
    }

    @Override
    public void cancelAuthentication() {
        viewModel.busy.post(Boolean.FALSE);
        viewModel.executionEvents.post(LifiExecutionEvent.error("Authentication cancelled"));
    }

    @Override
    public void gotSignature(TransactionCallback2 result) {
    }

    private void signAndBroadcast() {
        try {
            String secret = viewModel.lifiApi.readSecret(wallet.address);
            if (secret == null || secret.isEmpty() || secret.trim().startsWith("{")) {
                throw new IllegalStateException("No Bitcoin key stored for this wallet");
            }
            BitcoinWallet spending = BitcoinUtils.createSpendWallet(viewModel.context, wallet.address, secret);
            PsbtSignResult signed;
            try {
                signed = spending.signPsbt(consolidationTx.payload);
            } finally {
                spending.closeConnections();
            }
            String txId = Encoder.broadcast(viewModel.context, wallet.address, null, signed.signedPsbt, signed.transaction);
            viewModel.executionEvents.post(LifiExecutionEvent.submitted(txId));
        } catch (Exception e) {
            viewModel.executionEvents.post(LifiExecutionEvent.error(
                    e.getMessage() != null ? e.getMessage() : "Bitcoin consolidation failed", e));
        } finally {
            viewModel.busy.post(Boolean.FALSE);
        }
    }
}
