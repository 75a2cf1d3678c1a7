/*
 * Applies a fetched balance and preview result to a BitcoinSendActivity once loading ends. It
 * stores both on the activity and works out the amount to send, either the requested amount or the
 * whole balance less previewResult.b. It then hides the preview when that amount is not positive,
 * or fills the amount, fee and total texts and enables confirm only when the total fits the
 * balance. Because it sets view state, Android requires it to run on the activity's UI thread.
 */
package unnamed;

import android.view.View;
import com.taltalor.app.ui.BitcoinSendActivity;
import com.evmusdt.wallet.R;

public final class BitcoinSendUpdater implements Runnable {
    public final BitcoinSendActivity activity;
    public final long balanceSats;
    public final long amount;
    public final PreviewResult previewResult;
    public final boolean sendMax;

    public BitcoinSendUpdater(BitcoinSendActivity activity, long balanceSats, long amount, PreviewResult previewResult, boolean sendMax) {
        this.activity = activity;
        this.balanceSats = balanceSats;
        this.amount = amount;
        this.previewResult = previewResult;
        this.sendMax = sendMax;
    }

    @Override
    public final void run() {
        long amountToSend;
        int unsetValue = BitcoinSendActivity.UNSET_VALUE;
        this.activity.setLoading("", false);
        // The activity's flag is cleared first, while this run's own sendMax field still decides
        // the branch below.
        this.activity.sendMax = false;
        long balanceSats = this.balanceSats;
        this.activity.balanceSats = balanceSats;
        this.activity.balanceText.setText(this.activity.getString(R.string.bitcoin_send_available, BitcoinUtils.formatBtc(balanceSats)));
        PreviewResult previewResult = this.previewResult;
        this.activity.previewResult = previewResult;
        // For example, a balance of 100000 and previewResult.b of 2000 give 98000. If
        // previewResult.b exceeds the balance, the result is clamped to 0 and takes the too-large
        // path.
        if (this.sendMax) {
            amountToSend = Math.max(this.activity.balanceSats - previewResult.b, 0L);
        } else {
            amountToSend = this.amount;
        }
        // A zero amount also drops the stored preview, so the activity keeps no preview it cannot
        // use, and the status reuses the too-large message.
        if (amountToSend <= 0) {
            this.activity.previewResult = null;
            this.activity.confirmButton.setEnabled(false);
            this.activity.previewPanel.setVisibility(View.GONE);
            this.activity.setStatus(this.activity.getString(R.string.bitcoin_send_amount_too_large));
            return;
        }
        this.activity.previewPanel.setVisibility(View.VISIBLE);
        this.activity.refreshTimestamp = amountToSend;
        this.activity.inputsChangedFlag = this.sendMax;
        this.activity.amountValueText.setText(this.activity.getString(R.string.bitcoin_send_amount_label) + " " + this.activity.getString(R.string.bitcoin_send_fee_value, BitcoinUtils.formatBtc(amountToSend)));
        this.activity.feeValueText.setText(this.activity.getString(R.string.bitcoin_send_fee_label) + " " + this.activity.getString(R.string.bitcoin_send_fee_value, BitcoinUtils.formatBtc(this.previewResult.b)));
        // For example, 50000 plus a previewResult.b of 2000 shows a total of 52000.
        long total = amountToSend + this.previewResult.b;
        this.activity.totalValueText.setText(this.activity.getString(R.string.bitcoin_send_total_label) + " " + this.activity.getString(R.string.bitcoin_send_fee_value, BitcoinUtils.formatBtc(total)));
        // With sendMax and a positive amount, the total equals the balance, so only a typed amount
        // needs this check. A balance of zero or less skips it and leaves confirm enabled.
        if (!this.sendMax) {
            long balance = this.activity.balanceSats;
            if (balance > 0 && total > balance) {
                this.activity.confirmButton.setEnabled(false);
                this.activity.setStatus(this.activity.getString(R.string.bitcoin_send_amount_too_large));
                return;
            }
        }
        this.activity.confirmButton.setEnabled(true);
        long feeUnits = this.previewResult.c;
        // For example, previewResult.b of 2000 over c of 141 is 14.18, shown as 14 together with
        // 141. When c is zero or less, the status is cleared instead.
        if (feeUnits > 0) {
            // Fee per unit, rounded and never below 1.
            long perUnit = Math.max(Math.round((double) this.previewResult.b / feeUnits), 1L);
            this.activity.setStatus(this.activity.getString(R.string.bitcoin_send_fee_breakdown, String.valueOf(perUnit), String.valueOf(feeUnits)));
            return;
        }
        this.activity.setStatus("");
    }
}
