package unnamed;

import android.view.View;

import com.evmusdt.wallet.R;
import com.taltalor.app.ui.BitcoinSendActivity;

/**
 * The Bitcoin send screen's small jobs, picked by kind: 0, 1 and 2 react to edits of the
 * recipient, amount and bump-rate fields (an edit makes the shown preview stale), 3 loads the fee
 * rates on the background thread, 4 fires when a preview takes too long and 5 notes that some
 * coins are still unconfirmed.
 */
public final class ActivityRunnable implements Runnable {
    public final BitcoinSendActivity activity;
    public final int kind;

    public ActivityRunnable(BitcoinSendActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        BitcoinSendActivity activity = this.activity;
        switch (kind) {
            case 0:
                // A changed recipient has to pass validation again before a send.
                activity.addressValid = false;
                activity.recipientLayout.setError(null);
                activity.resetPreview();
                return;
            case 1:
                // Typing an amount leaves send-max mode; the max button sets it again after it
                // fills the field.
                activity.sendMax = false;
                activity.amountLayout.setError(null);
                activity.resetPreview();
                return;
            case 2:
                activity.resetPreview();
                return;
            case 3: {
                FeeRates rates = FeeRatesProvider.getFeeRates(activity);
                // Written on the main thread, which reads the rates when a preview starts.
                activity.runOnUiThread(() -> {
                    activity.setFeeRates(rates);
                    activity.feeHintText.setText(activity.getString(R.string.bitcoin_send_fee_rates,
                            String.valueOf(rates.slowRate), String.valueOf(rates.feeRate), String.valueOf(rates.fastRate)));
                });
                return;
            }
            case 4:
                // The preview keeps running; the user may wait or leave through the cancel view.
                if (activity.getCancelWaitView() != null) {
                    activity.getCancelWaitView().setVisibility(View.VISIBLE);
                }
                activity.setStatus(activity.getString(R.string.bitcoin_send_preview_slow));
                return;
            default:
                activity.setStatus(activity.getString(R.string.bitcoin_send_pending_funds));
        }
    }
}
