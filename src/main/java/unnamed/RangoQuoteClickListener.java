/*
 * Click listener for the buttons of a swap dialog on the quote screen; the type fixed at
 * construction chooses the action. Types 0 and 3 dismiss the dialog, mark the activity as signing
 * for Bitcoin or Solana and show a status. They then either ask the signer to authenticate the
 * wallet or post an error event when the view model is not ready. Every other type dismisses the
 * dialog and cancels the swap.
 */
package unnamed;

import android.view.View;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.swap.rango.RangoExecutionEvent;
import com.taltalor.app.ui.RangoQuoteActivity;
import com.evmusdt.wallet.R;

public final class RangoQuoteClickListener implements View.OnClickListener {
    public final int type;
    public final RangoQuoteActivity activity;
    public final WalletAlertDialog sheet;

    public RangoQuoteClickListener(RangoQuoteActivity rangoQuoteActivity, WalletAlertDialog walletAlertDialog, int i) {
        this.type = i;
        this.activity = rangoQuoteActivity;
        this.sheet = walletAlertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        final WalletAlertDialog walletAlertDialog = this.sheet;
        final RangoQuoteActivity rangoQuoteActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = RangoQuoteActivity.DEFAULT_FLAGS;
                walletAlertDialog.dismiss();
                // The signing flag and status text are set before the readiness check, so they
                // stay set even when an error event is posted instead.
                rangoQuoteActivity.bitcoinSigning = true;
                rangoQuoteActivity.statusText.setText(R.string.rango_bitcoin_signing);
                RangoSwapViewModel rangoSwapViewModel = rangoQuoteActivity.swapViewModel;
                Wallet wallet = rangoQuoteActivity.wallet;
                // Bitcoin signing needs isSigning, a prepared swap, a pending sign request and
                // status text that is not blank. If any of these is missing, an
                // IllegalStateException is posted as an error event and no authentication is
                // requested.
                if (!rangoSwapViewModel.isSigning || rangoSwapViewModel.preparedSwap == null || rangoSwapViewModel.pendingSignRequest == null || rangoSwapViewModel.statusMessage.trim().isEmpty()) {
                    rangoSwapViewModel.eventLiveData.setValue(RangoExecutionEvent.error(new IllegalStateException("Bitcoin Rango transaction is not ready to sign")));
                    return;
                } else {
                    // The signing state is published before authentication starts, and
                    // RangoSignCallback built with 0 receives the outcome, while the Solana path
                    // passes 1.
                    rangoSwapViewModel.signingLiveData.setValue(Boolean.TRUE);
                    String shortId = rangoSwapViewModel.preparedSwap.order.shortId;
                    rangoSwapViewModel.signer.requestAuthentication(wallet, rangoQuoteActivity, new RangoSignCallback(rangoSwapViewModel, wallet, 0), true);
                    return;
                }
            case 1:
                int i3 = RangoQuoteActivity.DEFAULT_FLAGS;
                rangoQuoteActivity.getClass();
                walletAlertDialog.dismiss();
                rangoQuoteActivity.swapViewModel.cancelSwap();
                return;
            case 2:
                int i4 = RangoQuoteActivity.DEFAULT_FLAGS;
                rangoQuoteActivity.getClass();
                walletAlertDialog.dismiss();
                rangoQuoteActivity.swapViewModel.cancelSwap();
                return;
            case 3:
                int i5 = RangoQuoteActivity.DEFAULT_FLAGS;
                walletAlertDialog.dismiss();
                rangoQuoteActivity.solanaSigning = true;
                rangoQuoteActivity.statusText.setText(R.string.rango_solana_signing);
                RangoSwapViewModel rangoSwapViewModel2 = rangoQuoteActivity.swapViewModel;
                Wallet wallet2 = rangoQuoteActivity.wallet;
                // Solana signing needs isReady, a prepared swap and a solanaPayer that is not
                // blank; otherwise the error event is posted and nothing is signed.
                if (!rangoSwapViewModel2.isReady || rangoSwapViewModel2.preparedSwap == null || rangoSwapViewModel2.solanaPayer.trim().isEmpty()) {
                    rangoSwapViewModel2.eventLiveData.setValue(RangoExecutionEvent.error(new IllegalStateException("Solana Rango transaction is not ready to sign")));
                    return;
                } else {
                    rangoSwapViewModel2.signingLiveData.setValue(Boolean.TRUE);
                    String shortId2 = rangoSwapViewModel2.preparedSwap.order.shortId;
                    rangoSwapViewModel2.signer.requestAuthentication(wallet2, rangoQuoteActivity, new RangoSignCallback(rangoSwapViewModel2, wallet2, 1), true);
                    return;
                }
            default:
                // Types 1, 2 and any value other than 0 or 3 all take this dismiss-and-cancel
                // path.
                int i6 = RangoQuoteActivity.DEFAULT_FLAGS;
                rangoQuoteActivity.getClass();
                walletAlertDialog.dismiss();
                rangoQuoteActivity.swapViewModel.cancelSwap();
                return;
        }
    }
}
