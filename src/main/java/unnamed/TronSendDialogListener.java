package unnamed;

import android.view.View;

import com.taltalor.app.ui.TronSendActivity;

/**
 * The send button of the TRC-20 energy dialog: closes the dialog and sends the transfer. Kind 0
 * confirms after an estimate was shown, kind 1 after the estimate failed; both send.
 */
public final class TronSendDialogListener implements View.OnClickListener {
    public final TronSendActivity activity;
    public final WalletAlertDialog dialog;
    public final String toAddress;
    public final long amount;
    public final int kind;

    public TronSendDialogListener(TronSendActivity activity, WalletAlertDialog dialog, String toAddress, long amount,
            int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.toAddress = toAddress;
        this.amount = amount;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.sendTokenTransfer(amount, toAddress);
    }
}
