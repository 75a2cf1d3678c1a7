/*
 * Turns the unlocked mnemonic into the Solana signing key and resumes the swap. Both callbacks
 * post their work to the UI thread, and both clear authInFlight and hide the progress bar before
 * anything else. onMnemonic derives the key from the HD wallet, stores it with the seed and the
 * screen's address in signingKey, then calls performSwap with the request. A failed derivation
 * shows the error instead.
 */
package unnamed;

import android.view.View;

import com.taltalor.app.entity.MultiChainMnemonicCallback;
import com.taltalor.app.ui.SolanaSwapActivity;

import wallet.core.jni.CoinType;
import wallet.core.jni.HDWallet;

/**
 * The key service unlocked the seed for a Solana swap: the Solana key is derived, kept on the
 * screen for later swaps, and the swap asked for goes on.
 */
public final class SolanaSwapKeyCallback implements MultiChainMnemonicCallback {
    public final SolanaSwapActivity activity;
    public final MessengerIpcClient request;

    public SolanaSwapKeyCallback(SolanaSwapActivity activity, MessengerIpcClient request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onMnemonic(String mnemonic) {
        SolanaSwapActivity screen = activity;
        screen.runOnUiThread(() -> {
            screen.authInFlight = false;
            screen.progressBar.setVisibility(View.GONE);
            try {
                IndexValidator.ensureLoaded();
                // The wallet is opened with an empty passphrase.
                HDWallet hdWallet = new HDWallet(mnemonic, "");
                screen.signingKey = new Base10Codec(hdWallet.getKeyForCoin(CoinType.SOLANA).data(),
                        hdWallet.seed(), screen.solanaAddress);
            } catch (Exception e) {
                screen.showError(e.getMessage());
                // Returning here skips performSwap, so no swap runs without a derived key.
                return;
            }
            screen.performSwap(request);
        });
    }

    @Override
    public void onError(String error) {
        SolanaSwapActivity screen = activity;
        screen.runOnUiThread(() -> {
            screen.authInFlight = false;
            screen.progressBar.setVisibility(View.GONE);
            screen.showError(error);
        });
    }
}
