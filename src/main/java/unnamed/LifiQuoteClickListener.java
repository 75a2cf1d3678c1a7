/*
 * Handles the confirm button of a quote dialog in LifiQuoteActivity, with action choosing the
 * flow. Both flows dismiss the dialog, check the quote with LifiTransactionPolicy, post busy and
 * ask lifiApi for signing authentication. They pass a callback carrying the wallet, quote and
 * source address. Action 0 uses LifiSwapAuthCallback; any other action first requires a Bitcoin
 * transaction request and uses LifiBitcoinAuthCallback with the activity's Bitcoin descriptor.
 * Problems are posted to the controller's executionEvents rather than thrown.
 */
package unnamed;

import android.view.View;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.swap.lifi.LifiExecutionEvent;
import com.taltalor.app.swap.lifi.LifiQuote;
import com.taltalor.app.swap.lifi.LifiTransactionPolicy;
import com.taltalor.app.swap.lifi.LifiTransactionRequest;
import com.taltalor.app.ui.LifiQuoteActivity;

public final class LifiQuoteClickListener implements View.OnClickListener {
    public final int action;
    public final LifiQuoteActivity activity;
    public final WalletAlertDialog dialog;
    public final LifiQuote quote;

    public LifiQuoteClickListener(LifiQuoteActivity lifiQuoteActivity, WalletAlertDialog walletAlertDialog, LifiQuote lifiQuote, int action) {
        this.action = action;
        this.activity = lifiQuoteActivity;
        this.dialog = walletAlertDialog;
        this.quote = lifiQuote;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        WalletAlertDialog walletAlertDialog = this.dialog;
        LifiQuoteActivity lifiQuoteActivity = this.activity;
        switch (action) {
            case 0: {
                LifiQuote lifiQuote = this.quote;
                int defaultState = LifiQuoteActivity.DEFAULT_STATE;
                walletAlertDialog.dismiss();
                LifiExecutionController viewModel = lifiQuoteActivity.viewModel;
                Wallet wallet = lifiQuoteActivity.wallet;
                String sourceAddress = lifiQuoteActivity.sourceAddress;
                // A quote that fails the policy check is reported as an error event. No
                // authentication is requested, and busy is not posted.
                try {
                    LifiTransactionPolicy.validate(lifiQuote);
                } catch (IllegalArgumentException e) {
                    viewModel.executionEvents.post(LifiExecutionEvent.error(e.getMessage()));
                    return;
                }
                viewModel.busy.post(Boolean.TRUE);
                viewModel.lifiApi.getAuthenticationForSignature(wallet, lifiQuoteActivity, new LifiSwapAuthCallback(viewModel, wallet, lifiQuote, sourceAddress));
                return;
            }
            default: {
                int defaultState = LifiQuoteActivity.DEFAULT_STATE;
                walletAlertDialog.dismiss();
                LifiExecutionController viewModel = lifiQuoteActivity.viewModel;
                Wallet wallet = lifiQuoteActivity.wallet;
                String bitcoinDescriptor = lifiQuoteActivity.bitcoinDescriptor;
                String sourceAddress = lifiQuoteActivity.sourceAddress;
                LiveValue executionEvents = viewModel.executionEvents;
                LifiQuote lifiQuote = this.quote;
                // A missing quote, a quote without a transaction request and a non-Bitcoin request
                // all end at the same error event below.
                if (lifiQuote != null) {
                    LifiTransactionRequest transactionRequest = lifiQuote.transactionRequest;
                    if (transactionRequest != null && transactionRequest.isBitcoin()) {
                        try {
                            LifiTransactionPolicy.validate(lifiQuote);
                        } catch (IllegalArgumentException e) {
                            executionEvents.post(LifiExecutionEvent.error(e.getMessage()));
                            return;
                        }
                        viewModel.busy.post(Boolean.TRUE);
                        // The descriptor and source address are read from the activity at click
                        // time and captured by the callback.
                        viewModel.lifiApi.getAuthenticationForSignature(wallet, lifiQuoteActivity, new LifiBitcoinAuthCallback(viewModel, wallet, lifiQuote, bitcoinDescriptor, sourceAddress));
                        return;
                    }
                }
                executionEvents.post(LifiExecutionEvent.error("LI.FI did not return a Bitcoin PSBT"));
                return;
            }
        }
    }
}
