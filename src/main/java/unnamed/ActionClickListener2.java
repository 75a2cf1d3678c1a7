/*
 * Handles a click in one of two ways, picked by kind, and casts host and payload to the types that
 * way needs. Kind 0 works on a Bitcoin transaction row: it compares the row with the pending send
 * saved for the wallet address, and either offers a fee bump in a dialog or opens the transaction
 * hash in a browser. Every other kind closes the dialog it was given, marks the quote screen as
 * signing, and starts Tron signing with flag passed through.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.taltalor.app.ui.BitcoinWalletActivity;
import com.taltalor.app.ui.RangoQuoteActivity;
import com.evmusdt.wallet.R;

public final class ActionClickListener2 implements View.OnClickListener
{
    /**
     * Only 0 selects the Bitcoin path; any other value, negative ones too, runs the Tron signing
     * branch.
     */
    public final int kind;
    public final androidx.fragment.app.FragmentActivity host;
    /**
     * Must be a TransactionData when kind is 0 and a WalletAlertDialog otherwise, or the cast in
     * onClick throws ClassCastException.
     */
    public final Object payload;
    /**
     * On the Bitcoin path it allows the bump dialog; on the Tron path it chooses the approving
     * text and is the boolean given to signTronTransaction.
     */
    public final boolean flag;

    public ActionClickListener2(final androidx.fragment.app.FragmentActivity host, final Object payload, final boolean flag, final int kind) {
        this.kind = kind;
        this.host = host;
        this.payload = payload;
        this.flag = flag;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            default: {
                final RangoQuoteActivity rangoQuoteActivity = (RangoQuoteActivity)this.host;
                final Dialog dialog = (WalletAlertDialog)this.payload;
                // The dialog is dismissed before tronSigning and the status text change, so the
                // confirmation closes even if signing then fails.
                dialog.dismiss();
                rangoQuoteActivity.tronSigning = true;
                rangoQuoteActivity.statusText.setText(this.flag ? R.string.rango_tron_approving : R.string.rango_tron_signing);
                if (this.flag) {
                    rangoQuoteActivity.swapViewModel.signTronTransaction(rangoQuoteActivity, rangoQuoteActivity.wallet, true);
                }
                else {
                    rangoQuoteActivity.swapViewModel.signTronTransaction(rangoQuoteActivity, rangoQuoteActivity.wallet, false);
                }
                return;
            }
            case 0: {
                final BitcoinWalletActivity bitcoinWalletActivity = (BitcoinWalletActivity)this.host;
                final TransactionData transactionData = (TransactionData)this.payload;
                final String a = transactionData.hash;
                final PendingBitcoinSend load = PendingBitcoinSend.load(bitcoinWalletActivity, bitcoinWalletActivity.wallet.address);
                // The bump dialog needs all five conditions: flag set, transaction unconfirmed, a
                // saved pending send, a hash, and that hash equal to the saved txid ignoring case.
                // If any one fails, the transaction page opens instead.
                if (!this.flag || transactionData.confirmed || load == null || a == null || !a.equalsIgnoreCase(load.txid)) {
                    bitcoinWalletActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://mempool.space/tx/" + a)));
                    return;
                }
                final WalletAlertDialog walletAlertDialog = new WalletAlertDialog(bitcoinWalletActivity);
                walletAlertDialog.setTitle(R.string.bitcoin_pending_dialog_title);
                // The saved fee rate is turned into a string and inserted into the dialog message.
                walletAlertDialog.setSubText(bitcoinWalletActivity.getString(R.string.bitcoin_pending_dialog_message, String.valueOf(load.feeRate)));
                walletAlertDialog.setButton1Text(R.string.bitcoin_bump_action);
                // The bump button gets the dialog, the transaction and the loaded pending send, so
                // the next step can close this dialog and use that same fee data.
                walletAlertDialog.setButton1Listener(new ApprovalContinueListener(bitcoinWalletActivity, walletAlertDialog, transactionData, load, 0));
                walletAlertDialog.show();
            }
        }
    }
}
