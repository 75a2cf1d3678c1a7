/*
 * Runs one of several click actions chosen by the action code, casting its five untyped fields to
 * whatever that case needs. Code 0 asks for confirmation before removing a Bitcoin account. Code 1
 * opens the EVM confirm dialog for a LI.FI quote. Codes 2 to 4 estimate gas and pass the estimate
 * to a transfer screen's confirm step. Any other code forwards to the WalletConnect signing
 * handler. The creator must supply objects of the types the chosen case expects, or onClick fails
 * with a ClassCastException.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.taltalor.app.entity.GasEstimate;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.walletconnect.WalletConnectV2SessionItem;
import com.taltalor.app.swap.lifi.LifiQuote;
import com.taltalor.app.swap.lifi.LifiTransactionPolicy;
import com.taltalor.app.ui.LifiQuoteActivity;
import com.taltalor.app.ui.SendActivity;
import com.taltalor.app.ui.TransferNFTActivity;
import com.taltalor.app.ui.TransferTicketDetailActivity;
import com.taltalor.app.walletconnect.WalletConnectV2SessionRequestHandler;
import com.taltalor.app.web3.entity.Address;
import com.taltalor.app.web3.entity.Web3Transaction;
import com.taltalor.token.entity.Signable;
import com.evmusdt.wallet.R;

import java.math.BigInteger;

public final class ClickActionListener2 implements View.OnClickListener {
    public final Object extra;
    public final Object firstArg;
    public final Object host;
    public final Object payload;
    public final Object secondArg;
    /**
     * Selects the branch in onClick, and so also fixes how host, payload, extra, firstArg and
     * secondArg are read.
     */
    public final int action;

    public ClickActionListener2(Object host, Object payload, Object extra, Object firstArg, Object secondArg, int action) {
        this.action = action;
        this.host = host;
        this.payload = payload;
        this.extra = extra;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) this.host;
                Wallet wallet = (Wallet) this.payload;
                BitcoinAccount account = (BitcoinAccount) this.extra;
                com.google.android.material.bottomsheet.BottomSheetDialog sheet = (com.google.android.material.bottomsheet.BottomSheetDialog) this.firstArg;
                BalanceFetchCallback callback = (BalanceFetchCallback) this.secondArg;
                // The fingerprint label is replaced by the encoded key when it is empty or exactly
                // eight zeros.
                String accLabel = BitcoinKeyFormat.fingerprint(account.key);
                if (accLabel.isEmpty() || accLabel.matches("0{8}")) {
                    accLabel = BitcoinKeyFormat.encode(account.key);
                    // Encoded keys longer than 16 characters are shortened to the first 8, an
                    // ellipsis and the last 6. For a 40-character key that gives 15 characters.
                    if (accLabel.length() > 16)
                        accLabel = accLabel.substring(0, 8) + "…" + accLabel.substring(accLabel.length() - 6);
                }
                // Nothing is changed until the positive button runs RemoveBitcoinAccountListener
                // with the account, wallet, sheet and callback. Cancel only closes the dialog.
                new AlertDialog.Builder(activity)
                    .setTitle(R.string.bitcoin_remove_title)
                    .setMessage(activity.getString(R.string.bitcoin_remove_message, account.label, accLabel))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.bitcoin_remove_confirm, new RemoveBitcoinAccountListener(activity, account, wallet, sheet, callback))
                    .show();
                return;
            case 1:
                LifiQuoteActivity quoteActivity = (LifiQuoteActivity) this.host;
                WalletAlertDialog quoteDialog = (WalletAlertDialog) this.payload;
                LifiQuote quote = (LifiQuote) this.extra;
                Token fromToken = (Token) this.firstArg;
                String fromAmount = (String) this.secondArg;
                // The quote dialog is dismissed and the flag is cleared before the quote is
                // checked, so both still happen when the request turns out to be unusable and the
                // method throws.
                quoteDialog.dismiss();
                quoteActivity.awaitingOrderDismiss = false;
                LifiExecutionController viewModel = quoteActivity.viewModel;
                Wallet signWallet = quoteActivity.wallet;
                // Proceeds only for a non-null quote that has a transaction request and whose from
                // side is EVM. Every other case falls through to the IllegalStateException.
                if (!(quote == null || quote.transactionRequest == null || !quote.from.isEvm())) {
                    LifiTransactionPolicy.validate(quote);
                    BigInteger quoteGasPrice = LifiExecutionController.parseBigInteger(quote.transactionRequest.gasPrice);
                    BigInteger quoteGasLimit = LifiExecutionController.parseBigInteger(quote.transactionRequest.gasLimit);
                    // The wallet address fills both the first and third Address arguments and the
                    // request's target fills the second. Blank or missing call data becomes "0x",
                    // and gas price and limit are parsed from the request's strings by
                    // parseBigInteger.
                    quoteActivity.evmConfirmDialog = new ConfirmDialogOwner(quoteActivity,
                            new Web3Transaction(new Address(signWallet.address), new Address(quote.transactionRequest.to), new Address(signWallet.address), quote.transactionRequest.evmValue(), quoteGasPrice, quoteGasLimit, -1L, (quote.transactionRequest.data == null || quote.transactionRequest.data.trim().isEmpty()) ? "0x" : quote.transactionRequest.data, 0L),
                            fromToken, "LI.FI", fromAmount, viewModel.tokenService, quoteActivity);
                    quoteActivity.evmConfirmDialog.setURL("LI.FI · " + quote.tool);
                    // The dialog is stored on the activity and cannot be closed by tapping outside
                    // it.
                    quoteActivity.evmConfirmDialog.setCanceledOnTouchOutside(false);
                    quoteActivity.evmConfirmDialog.show();
                    return;
                }
                throw new IllegalStateException("LI.FI EVM request is unavailable");
            case 2:
                SendActivity sendActivity = (SendActivity) this.host;
                Web3Transaction w3tx = (Web3Transaction) this.payload;
                byte[] buffer = (byte[]) this.extra;
                String address = (String) this.firstArg;
                String method = (String) this.secondArg;
                // Cases 2–4 estimate the gas limit inside onClick before the confirm step. The send
                // screen calls this off the main thread, so its confirm step goes back to the main
                // thread, unless the screen has closed.
                BigInteger gasLimit = GasEstimator.estimateGasLimit(sendActivity.gasContext, w3tx);
                GasEstimate estimate = new GasEstimate(gasLimit);
                sendActivity.runOnUiThread(() -> {
                    if (!sendActivity.isFinishing()) sendActivity.confirmWithEstimate(estimate, buffer, address, method);
                });
                return;
            // Same as case 2, except that confirmWithEstimate is called directly on whatever
            // thread runs onClick, with no finishing check.
            case 3:
                TransferNFTActivity transferNFTActivity = (TransferNFTActivity) this.host;
                Web3Transaction w3tx2 = (Web3Transaction) this.payload;
                byte[] buffer2 = (byte[]) this.extra;
                String address2 = (String) this.firstArg;
                String method2 = (String) this.secondArg;
                BigInteger gasLimit2 = GasEstimator.estimateGasLimit(transferNFTActivity.gasContext, w3tx2);
                GasEstimate estimate2 = new GasEstimate(gasLimit2);
                transferNFTActivity.confirmWithEstimate(estimate2, buffer2, address2, method2);
                return;
            // Same steps as case 3, for the ticket transfer screen.
            case 4:
                TransferTicketDetailActivity transferTicketActivity = (TransferTicketDetailActivity) this.host;
                Web3Transaction w3tx3 = (Web3Transaction) this.payload;
                byte[] buffer3 = (byte[]) this.extra;
                String address3 = (String) this.firstArg;
                String method3 = (String) this.secondArg;
                BigInteger gasLimit3 = GasEstimator.estimateGasLimit(transferTicketActivity.gasContext, w3tx3);
                GasEstimate estimate3 = new GasEstimate(gasLimit3);
                transferTicketActivity.confirmWithEstimate(estimate3, buffer3, address3, method3);
                return;
            // Every action code other than 0 to 4 lands here, including negative ones.
            default:
                WalletConnectV2SessionRequestHandler.onSignClick((WalletConnectV2SessionRequestHandler) this.host, (WalletConnectV2SessionItem) this.payload, (TransactionActionHost) this.extra, (Signable) this.firstArg, (WalletAlertDialog) this.secondArg, view);
                return;
        }
    }
}
