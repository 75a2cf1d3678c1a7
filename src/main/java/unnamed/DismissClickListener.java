/*
 * Closes the activity's dialog when a view is clicked; either mode dismisses the same dialog
 * field.
 */
package unnamed;

import android.view.View;

import com.taltalor.app.ui.WalletDiagnosticActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final int mode;
    public final WalletDiagnosticActivity activity;

    public DismissClickListener(WalletDiagnosticActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                WalletDiagnosticActivity diagnosticWalletActivity = this.activity;
                // The dialog is read at click time, so the activity must have created it before
                // any click, or this throws NullPointerException.
                diagnosticWalletActivity.dialog.dismiss();
                break;
            default:
                WalletDiagnosticActivity diagnosticWalletActivity2 = this.activity;
                diagnosticWalletActivity2.dialog.dismiss();
                break;
        }
    }
}
