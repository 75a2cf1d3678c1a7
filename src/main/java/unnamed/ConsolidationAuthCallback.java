package unnamed;

import com.taltalor.app.entity.Wallet;

/**
 * Carries out a confirmed Bitcoin UTXO consolidation once the user is authenticated: the
 * prepared PSBT is signed by the wallet's spending account and broadcast, and the swap screen
 * hears of it through the execution events, so the route to destinationAddress can be quoted
 * again from the merged output.
 */
public final class ConsolidationAuthCallback extends LifiSigningCallback {
    public final ConsolidationTx consolidationTx;
    public final String destinationAddress;

    public ConsolidationAuthCallback(LifiExecutionController viewModel, Wallet wallet,
                                     ConsolidationTx consolidationTx, String destinationAddress) {
        super(viewModel, wallet, "No Bitcoin key stored for this wallet", "Bitcoin consolidation failed");
        this.consolidationTx = consolidationTx;
        this.destinationAddress = destinationAddress;
    }

    @Override
    protected String signAndSend(String secret) throws Exception {
        PsbtSignResult signed = WalletSigning.signPsbt(viewModel.context, wallet.address, secret, consolidationTx.payload);
        return Encoder.broadcast(viewModel.context, wallet.address, null, signed.signedPsbt, signed.transaction);
    }
}
