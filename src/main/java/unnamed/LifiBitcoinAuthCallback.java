package unnamed;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.swap.lifi.LifiQuote;

/**
 * Carries out a confirmed LI.FI route from Bitcoin once the user is authenticated: the route's
 * PSBT (already reviewed against the wallet's descriptor) is signed by the wallet's spending
 * account and the transaction broadcast through the first Esplora server that takes it.
 */
public final class LifiBitcoinAuthCallback extends LifiSigningCallback {
    public final LifiQuote quote;
    public final String descriptor;
    public final String sourceAddress;

    public LifiBitcoinAuthCallback(LifiExecutionController viewModel, Wallet wallet, LifiQuote quote, String descriptor,
                                   String sourceAddress) {
        super(viewModel, wallet, "No Bitcoin key stored for this wallet", "Bitcoin transaction failed");
        this.quote = quote;
        this.descriptor = descriptor;
        this.sourceAddress = sourceAddress;
    }

    @Override
    protected String signAndSend(String secret) throws Exception {
        PsbtSignResult signed = WalletSigning.signPsbt(viewModel.context, wallet.address, secret,
                quote.transactionRequest.bitcoinPsbtBase64());
        return WalletSigning.broadcastEsplora(viewModel.context, signed.transaction);
    }
}
