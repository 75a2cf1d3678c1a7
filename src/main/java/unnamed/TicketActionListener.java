package unnamed;

import android.view.View;

import com.taltalor.app.ui.TransferTicketDetailActivity;

/**
 * Dialog buttons of the ticket transfer screen: 12 cancels the link confirmation, 6 closes the
 * error dialog, and 13 closes the success dialog and the screen with it, the transfer being done.
 */
public final class TicketActionListener implements View.OnClickListener {
    public final TransferTicketDetailActivity activity;
    public final int kind;

    public TicketActionListener(TransferTicketDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 12:
                activity.confirmationDialog.dismiss();
                return;
            case 13:
                activity.alertDialog.dismiss();
                activity.finish();
                return;
            default:
                activity.alertDialog.dismiss();
        }
    }
}
