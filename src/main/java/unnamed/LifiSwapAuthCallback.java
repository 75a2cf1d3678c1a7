package unnamed;

import com.taltalor.app.entity.SignAuthenticationCallback;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.swap.lifi.LifiExecutionEvent;
import com.taltalor.app.swap.lifi.LifiQuote;

import java.util.Arrays;

import wallet.core.jni.CoinType;
import wallet.core.jni.HDWallet;

/**
 * Carries out a confirmed LI.FI route from Solana once the user is authenticated: the route's
 * transaction is signed with the wallet's Solana key and sent, off the main thread. The outcome
 * reaches the screen as an execution event.
 */
public final class LifiSwapAuthCallback implements SignAuthenticationCallback {
    public final LifiExecutionController viewModel;
    public final Wallet wallet;
    public final LifiQuote quote;
    public final String sourceAddress;

    public LifiSwapAuthCallback(LifiExecutionController viewModel, Wallet wallet, LifiQuote quote, String sourceAddress) {
        this.viewModel = viewModel;
        this.wallet = wallet;
        this.quote = quote;
        this.sourceAddress = sourceAddress;
    }

    @Override
    public void gotAuthorisation(boolean gotAuth) {
        if (!gotAuth) {
            cancelAuthentication();
            return;
        }
        LazyHolder.LAZY_TWO.scheduleDirect(this::signAndSend);
    }

    @Override
    public void cancelAuthentication() {
        viewModel.busy.post(Boolean.FALSE);
        viewModel.executionEvents.post(LifiExecutionEvent.error("Authentication cancelled"));
    }

    @Override
    public void gotSignature(TransactionCallback2 result) {
    }

    private void signAndSend() {
        byte[] key = null;
        try {
            String secret = viewModel.lifiApi.readSecret(wallet.address);
            if (secret == null || secret.isEmpty() || secret.trim().startsWith("{")) {
                throw new IllegalStateException("No Solana key stored for this wallet");
            }
            key = new HDWallet(secret, "").getKeyForCoin(CoinType.SOLANA).data();
            String signed = TransactionSigner.sign(quote.transactionRequest.data, sourceAddress, key);
            String signature = SolanaRpc.sendTransaction(signed);
            viewModel.executionEvents.post(LifiExecutionEvent.submitted(signature));
        } catch (Exception e) {
            viewModel.executionEvents.post(LifiExecutionEvent.error(
                    e.getMessage() != null ? e.getMessage() : "Solana transaction failed", e));
        } finally {
            // The key leaves memory as soon as the transaction is signed.
            if (key != null) Arrays.fill(key, (byte) 0);
            viewModel.busy.post(Boolean.FALSE);
        }
    }
}
