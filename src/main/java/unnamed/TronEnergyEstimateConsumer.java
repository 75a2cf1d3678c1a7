/*
 * Receives the outcome of a Tron energy estimate for TronSendActivity: variant 0 takes a
 * TronEnergyEstimate and every other variant a Throwable. Both paths dismiss the progress dialog
 * first. Each then shows a dialog with Send and Cancel buttons, where Send goes to a
 * TronSendDialogListener built with code 0 after a successful estimate and 1 after a failure.
 */
package unnamed;

import android.text.TextUtils;

import com.taltalor.app.ui.TronSendActivity;
import com.evmusdt.wallet.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

public final class TronEnergyEstimateConsumer implements ValueConsumer {
    public final int variant;
    public final TronSendActivity activity;
    public final long amount;
    public final WalletAlertDialog dialog;
    public final String toAddress;

    public TronEnergyEstimateConsumer(TronSendActivity activity, WalletAlertDialog dialog, String toAddress, long amount, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.dialog = dialog;
        this.toAddress = toAddress;
        this.amount = amount;
    }

    @Override
    public final void accept(Object obj) {
        boolean insufficient;
        int variant = this.variant;
        // The warning icon is the default and is replaced by 0 only when the balance covers the
        // cost.
        int warningIcon = R.drawable.ic_warning;
        WalletAlertDialog progressDialog = this.dialog;
        switch (variant) {
            case 0: {
                TronEnergyEstimate estimateResult = (TronEnergyEstimate) obj;
                Pattern pattern = TronSendActivity.TRON_ADDRESS_PATTERN;
                progressDialog.dismiss();
                // cost in TRX, rounded to two decimals
                BigDecimal cost = BigDecimal.valueOf(estimateResult.estimate.sunCost).movePointLeft(6).setScale(2, RoundingMode.HALF_UP);
                String plainString = cost.toPlainString();
                String balance = estimateResult.balance;
                try {
                    // The rounded cost is compared with the balance string; a balance that is null
                    // or not a number throws and is treated as insufficient. Example: cost 1.23
                    // against balance "1.2" is insufficient.
                    insufficient = new BigDecimal(plainString).compareTo(new BigDecimal(balance)) > 0;
                } catch (RuntimeException e) {
                    insufficient = true;
                }
                String message = this.activity.getString(R.string.tron_energy_estimate_message, estimateResult.estimate.energy, cost.toPlainString(), balance);
                if (insufficient) {
                    // The insufficient-funds note is appended after a blank line, and Send remains
                    // offered either way.
                    message = HashCombiner.newBuilder(message, "\n\n").append(this.activity.getString(R.string.tron_energy_estimate_insufficient)).toString();
                }
                TronSendActivity tronSendActivity = this.activity;
                String toAddress = this.toAddress;
                long amount = this.amount;
                WalletAlertDialog confirmDialog = new WalletAlertDialog(tronSendActivity);
                confirmDialog.setTitle(R.string.tron_energy_estimate_title);
                confirmDialog.setSubText(message);
                if (!insufficient) {
                    warningIcon = 0;
                }
                confirmDialog.setIconResource(warningIcon);
                confirmDialog.setButton1(R.string.action_send, new TronSendDialogListener(tronSendActivity, confirmDialog, toAddress, amount, 0));
                confirmDialog.setButton2(R.string.action_cancel, new DismissDialogClickListener(confirmDialog, 21));
                confirmDialog.show();
                return;
            }
            default: {
                Throwable error = (Throwable) obj;
                Pattern pattern = TronSendActivity.TRON_ADDRESS_PATTERN;
                progressDialog.dismiss();
                String message = error.getMessage();
                TronSendActivity tronSendActivity = this.activity;
                String toAddress = this.toAddress;
                long amount = this.amount;
                WalletAlertDialog errorDialog = new WalletAlertDialog(tronSendActivity);
                errorDialog.setTitle(R.string.tron_energy_estimate_title);
                // A null or empty error message is replaced by the generic error title, so the
                // format string always gets a value.
                errorDialog.setSubText(tronSendActivity.getString(R.string.tron_energy_estimate_failed, TextUtils.isEmpty(message) ? tronSendActivity.getString(R.string.title_dialog_error) : message));
                errorDialog.setIconResource(R.drawable.ic_warning);
                errorDialog.setButton1(R.string.action_send, new TronSendDialogListener(tronSendActivity, errorDialog, toAddress, amount, 1));
                errorDialog.setButton2(R.string.action_cancel, new DismissDialogClickListener(errorDialog, 22));
                errorDialog.show();
                return;
            }
        }
    }
}
