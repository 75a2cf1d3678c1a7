/*
 * Handles three buttons on the Tron send screen, chosen by mode: filling the amount field with the
 * available balance, sending or first starting key authentication, and opening the QR scanner to
 * read an address. Each mode reads and changes fields of the activity passed to the constructor.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taltalor.app.entity.analytics.QrScanResultType;
import com.taltalor.app.entity.analytics.QrScanSource;
import com.taltalor.app.ui.QRScanning.QRScannerActivity;
import com.taltalor.app.ui.TronSendActivity;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.regex.Pattern;

public final class TronSendClickListener implements View.OnClickListener {
    public final int mode;
    public final TronSendActivity activity;

    public TronSendClickListener(TronSendActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Stays 0 when the transfer is not a token transfer and no token holder is set.
                String max = "0";
                TronSendActivity activity = this.activity;
                // Token transfers copy tokenBalance as it is, with no rounding or formatting.
                if (activity.isTokenTransfer) {
                    max = activity.tokenBalance;
                } else if (activity.tokenHolder != null) {
                    try {
                        // The balance is cut down to the chain's decimals: 1.2345678 with 6
                        // decimals becomes 1234567.8, then 1234567, then 1.234567. A malformed or
                        // null balance, or one too large for a long, throws a RuntimeException and
                        // falls back to 0.
                        BigDecimal decimal = BigDecimal.valueOf(new BigDecimal(activity.tokenHolder.balance)
                                .movePointRight(activity.tokenHolder.chain.decimals)
                                .setScale(0, RoundingMode.DOWN)
                                .longValueExact())
                                .movePointLeft(activity.tokenHolder.chain.decimals);
                        // Zero prints as 0; other values lose trailing zeros, so 1.500000 prints
                        // as 1.5.
                        max = (decimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0)
                                : decimal.stripTrailingZeros()).toPlainString();
                    } catch (RuntimeException e) {
                        max = "0";
                    }
                }
                TextView amountInput = activity.amountInput;
                amountInput.setText(max);
                break;
            case 1:
                TronSendActivity activity2 = this.activity;
                // Sends at once when keys are present. Otherwise only the first click starts
                // unlocking the wallet secret, and later clicks do nothing while authenticating stays set.
                if (activity2.sensitiveKeys != null) {
                    activity2.sendTransaction();
                    break;
                } else if (!activity2.authenticating) {
                    activity2.authenticating = true;
                    activity2.progressBar.setVisibility(View.VISIBLE);
                    activity2.keyService.authenticate(activity2.wallet, activity2, new CallbackAdapter(activity2), true);
                    break;
                }
                break;
            default:
                TronSendActivity activity3 = this.activity;
                Pattern pattern = TronSendActivity.TRON_ADDRESS_PATTERN;
                activity3.getClass();
                // Request code 1 is the code the activity's result callback receives for this
                // scan, and the two extras tell the scanner where it was opened from and what kind
                // of result to return.
                Intent intent = new Intent(activity3, QRScannerActivity.class);
                intent.putExtra("source", QrScanSource.ADDRESS_TEXT_FIELD.getValue());
                intent.putExtra("resultType", QrScanResultType.ADDRESS.getValue());
                activity3.startActivityForResult(intent, 1);
                break;
        }
    }
}
