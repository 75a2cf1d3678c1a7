package unnamed;

import android.view.View;

import com.taltalor.app.ui.WalletConnectV2Activity;

/**
 * Buttons of the WalletConnect screen's dialogs. Kind 1 acknowledges an error the session can't
 * go on from: the dialog closes and so does the screen.
 */
public final class WalletConnectDialogListener implements View.OnClickListener {
    public final WalletConnectV2Activity activity;
    public final ActionDialog dialog;
    public final int kind;

    public WalletConnectDialogListener(WalletConnectV2Activity activity, ActionDialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (kind == 1) {
            activity.finish();
        }
    }
}
