package unnamed;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.swap.lifi.LifiQuote;

import java.util.Arrays;

import wallet.core.jni.CoinType;
import wallet.core.jni.HDWallet;

/**
 * Carries out a confirmed LI.FI route from Solana once the user is authenticated: the route's
 * transaction is signed with the wallet's Solana key and sent, off the main thread. The outcome
 * reaches the screen as an execution event.
 */
public final class LifiSwapAuthCallback extends LifiSigningCallback {
    public final LifiQuote quote;
    public final String sourceAddress;

    public LifiSwapAuthCallback(LifiExecutionController viewModel, Wallet wallet, LifiQuote quote, String sourceAddress) {
        super(viewModel, wallet, "No Solana key stored for this wallet", "Solana transaction failed");
        this.quote = quote;
        this.sourceAddress = sourceAddress;
    }

    @Override
    protected String signAndSend(String secret) throws Exception {
        byte[] key = new HDWallet(secret, "").getKeyForCoin(CoinType.SOLANA).data();
        try {
            String signed = TransactionSigner.sign(quote.transactionRequest.data, sourceAddress, key);
            return SolanaRpc.sendTransaction(signed);
        } finally {
            // The key leaves memory as soon as the transaction is signed.
            Arrays.fill(key, (byte) 0);
        }
    }
}
