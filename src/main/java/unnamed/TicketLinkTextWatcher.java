/*
 * Keeps the validUntilView of a TransferTicketDetailActivity in step with the link's expiry date
 * and time: each text change formats link_valid_until with the date and the time. Kind 0 takes the
 * changed text as the date and reads the time from expiryTimeInput. Any other kind takes the
 * changed text as the time and reads the date from expiryDateInput. beforeTextChanged and
 * afterTextChanged do nothing for any kind.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.taltalor.app.ui.TransferTicketDetailActivity;
import com.evmusdt.wallet.R;

public final class TicketLinkTextWatcher implements TextWatcher {
    public final int kind;
    public final TransferTicketDetailActivity activity;

    public TicketLinkTextWatcher(TransferTicketDetailActivity transferTicketDetailActivity, int kind) {
        this.kind = kind;
        this.activity = transferTicketDetailActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (kind) {
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (kind) {
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (kind) {
            case 0:
                TransferTicketDetailActivity transferTicketDetailActivity = this.activity;
                TextView textView = transferTicketDetailActivity.validUntilView;
                Object[] args = new Object[2];
                // The new text comes from the change event rather than from the field, and only
                // the other half of the date and time is read from its input.
                args[0] = charSequence.toString();
                args[1] = transferTicketDetailActivity.expiryTimeInput.getText().toString();
                textView.setText(transferTicketDetailActivity.getString(R.string.link_valid_until, args));
                return;
            default:
                TransferTicketDetailActivity detailActivity = this.activity;
                TextView validityView = detailActivity.validUntilView;
                Object[] formatArgs = new Object[2];
                formatArgs[0] = detailActivity.expiryDateInput.getText().toString();
                // Both branches pass the date first and the time second, so the formatted text
                // reads the same whichever input changed.
                formatArgs[1] = charSequence.toString();
                validityView.setText(detailActivity.getString(R.string.link_valid_until, formatArgs));
                return;
        }
    }
}
