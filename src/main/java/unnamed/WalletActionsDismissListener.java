package unnamed;

import android.view.View;

import com.taltalor.app.ui.WalletActionsActivity;

/**
 * Click listener that dismisses the dialog of the given wallet actions activity.
 */
public final class WalletActionsDismissListener implements View.OnClickListener {
        public final int kind;
        public final WalletActionsActivity activity;

        public WalletActionsDismissListener(WalletActionsActivity activity, int kind) {
            this.kind = kind;
            this.activity = activity;
        }

        @Override
        public final void onClick(View v) {
            // Kind 0 and every other kind both dismiss activity.dialog, so any kind value closes
            // the dialog on click.
            switch (kind) {
                case 0:
                    activity.dialog.dismiss();
                    return;
                default:
                    activity.dialog.dismiss();
                    return;
            }
        }
    }
