package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.taltalor.app.entity.SignAuthenticationCallback;
import com.taltalor.app.entity.Wallet;

import wallet.core.jni.CoinType;
import wallet.core.jni.HDWallet;

/**
 * Carries out a prepared Rango swap from Bitcoin (kind 0) or Solana (kind 1) once the user is
 * authenticated: the wallet's key signs the swap's transaction off the main thread, it is
 * broadcast, and the hash goes on the main thread to RangoBroadcastHandler's Bitcoin (2) or Solana
 * (1) branch, which records the sent order and refreshes the portfolio. A failure or a refused
 * authentication fails the swap.
 */
public final class RangoSignCallback implements SignAuthenticationCallback {
    public final RangoSwapViewModel viewModel;
    public final Wallet wallet;
    public final int kind;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RangoSignCallback(RangoSwapViewModel viewModel, Wallet wallet, int kind) {
        this.viewModel = viewModel;
        this.wallet = wallet;
        this.kind = kind;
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
        viewModel.signingLiveData.setValue(false);
        viewModel.failSwap("Authentication cancelled");
    }

    @Override
    public void gotSignature(SignatureFromKey result) {
    }

    private void signAndBroadcast() {
        try {
            String secret = WalletSigning.requireSecret(viewModel.signer.readSecret(wallet.address),
                    "No key stored for this wallet");
            String hash;
            if (kind == 0) {
                PsbtSignResult signed = WalletSigning.signPsbt(viewModel.context, wallet.address, secret,
                        viewModel.preparedSwap.response.transaction.unsignedPsbtBase64);
                hash = WalletSigning.broadcastEsplora(viewModel.context, signed.transaction);
            } else {
                byte[] seed = new HDWallet(secret, "").getKeyForCoin(CoinType.SOLANA).data();
                hash = viewModel.submitSolanaTransaction(0, seed);
            }
            mainHandler.post(() -> new RangoBroadcastHandler(viewModel, wallet, kind == 0 ? 2 : 1).accept(hash));
        } catch (Exception e) {
            String message = e.getMessage();
            mainHandler.post(() -> {
                viewModel.signingLiveData.setValue(false);
                viewModel.failSwap(message);
            });
        }
    }
}
