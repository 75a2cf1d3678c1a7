/*
 * Handles one of two clicks on the RPC status screen, picked by action. 0 repopulates the status
 * list; any other value shows a warning dialog and waits for confirmation before a reset.
 */
package unnamed;

import android.view.View;

import com.taltalor.app.ui.RpcStatusActivity;
import com.evmusdt.wallet.R;

public final class RpcStatusClickListener implements View.OnClickListener {
    public final int action;
    public final RpcStatusActivity activity;

    public RpcStatusClickListener(RpcStatusActivity rpcStatusActivity, int i) {
        this.action = i;
        this.activity = rpcStatusActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                int i = RpcStatusActivity.DEFAULT_CODE;
                this.activity.populateStatusList();
                return;
            default:
                int i2 = RpcStatusActivity.DEFAULT_CODE;
                WalletAlertDialog walletAlertDialog = new WalletAlertDialog(this.activity);
                walletAlertDialog.setTitle(R.string.rpc_status_reset);
                walletAlertDialog.setSubTextResource(R.string.rpc_status_reset_confirm);
                walletAlertDialog.setIconResource(R.drawable.ic_warning);
                // Nothing resets until OK is pressed, which hands the activity and dialog to
                // ActionClickListener with code 26; Cancel dismisses through
                // DismissDialogClickListener.
                walletAlertDialog.setButton1(R.string.dialog_ok, new ActionClickListener(26, this.activity, walletAlertDialog));
                walletAlertDialog.setButton2(R.string.action_cancel, new DismissDialogClickListener(walletAlertDialog, 5));
                walletAlertDialog.show();
                return;
        }
    }
}
