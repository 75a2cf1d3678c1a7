/*
 * Handles the outcome of BTC UTXO consolidation preparation for LifiQuoteActivity. Mode 0 receives
 * a ConsolidationTx and shows a confirmation dialog; mode 1 receives a Throwable and shows an
 * error with diagnostics. Both drop the result unless the captured request id and job still match
 * the activity's current ones. When a result is current, the active job is cleared, the
 * funding-retry flag reset and the progress bar hidden before anything is shown.
 */
package unnamed;

import android.view.View;
import com.taltalor.app.swap.lifi.LifiExecutionDiagnostics;
import com.taltalor.app.ui.LifiQuoteActivity;
import com.evmusdt.wallet.R;

import java.util.Locale;
import java.util.concurrent.TimeoutException;

public final class ConsolidationCallback implements SubscribeCallback {
    /**
     * The constructor picks the mode by argument order alone: (activity, id, job) gives 0 and
     * (activity, job, id) gives 1.
     */
    public final int mode;
    public final LifiQuoteActivity activity;
    public final int requestId;
    public final CancelableJob tracker;

    public ConsolidationCallback(
            final LifiQuoteActivity lifiQuoteActivity,
            final int quoteRequestId,
            final CancelableJob activeQuoteJob) {
        this.mode = 0;
        this.activity = lifiQuoteActivity;
        this.requestId = quoteRequestId;
        this.tracker = activeQuoteJob;
    }

    public ConsolidationCallback(
            final LifiQuoteActivity lifiQuoteActivity,
            final CancelableJob activeQuoteJob,
            final int quoteRequestId) {
        this.mode = 1;
        this.activity = lifiQuoteActivity;
        this.tracker = activeQuoteJob;
        this.requestId = quoteRequestId;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.mode) {
            case 0:
                final ConsolidationTx consolidationTx = (ConsolidationTx) o;
                // The result is stale if a newer quote request started or the active job was
                // replaced; jobs are compared by identity.
                if (this.requestId != this.activity.quoteRequestId
                        || this.activity.activeQuoteJob != this.tracker) {
                    return;
                }
                this.activity.activeQuoteJob = null;
                this.activity.bitcoinFundingRetried = false;
                this.activity.progressBar.setVisibility(View.GONE);
                final WalletAlertDialog walletAlertDialog = new WalletAlertDialog(this.activity);
                walletAlertDialog.setTitle(R.string.lifi_consolidate_title);
                // The amount is total minus fee, clamped at zero. For example, 50,000 sats with a
                // 1,200 fee shows 48,800 formatted as BTC, and a fee above the total shows 0.
                walletAlertDialog.setSubText(
                        this.activity.getString(
                                R.string.lifi_consolidate_message,
                                this.activity.sourceAddress,
                                BitcoinUtils.formatBtc(
                                        Math.max(0L, consolidationTx.totalSats - consolidationTx.feeSats)),
                                BitcoinUtils.formatBtc(consolidationTx.feeSats),
                                String.valueOf(consolidationTx.inputCount)));
                // Confirming hands this ConsolidationTx to the DialogActionListener.
                walletAlertDialog.setButton1(
                        R.string.lifi_consolidate_confirm,
                        new DialogActionListener(
                                this.activity, walletAlertDialog, consolidationTx, 9));
                walletAlertDialog.setButton2(
                        R.string.action_cancel,
                        new DialogButtonListener(walletAlertDialog, 20));
                walletAlertDialog.show();
                return;
            default:
                final Throwable t = (Throwable) o;
                int defaultState = LifiQuoteActivity.DEFAULT_STATE;
                // finish runs before the staleness check, so even a superseded job is marked
                // finished.
                this.tracker.finish();
                if (this.requestId == this.activity.quoteRequestId
                        && this.activity.activeQuoteJob == this.tracker) {
                    // Elapsed time is clamped at 0 and shown in seconds to one decimal, so 1500 ms
                    // becomes "1.5s". Locale.ROOT keeps '.' as the separator.
                    final String details =
                            "Consolidation stage: "
                                    + (String) this.tracker.stage.get()
                                    + "\nElapsed: "
                                    + String.format(
                                    Locale.ROOT,
                                    "%.1fs",
                                    Math.max(0L, System.currentTimeMillis() - this.tracker.startedAt)
                                            / 1000.0)
                                    + "\nCancellation requested: "
                                    + (this.tracker.cancelRequested.get() ? "yes" : "no")
                                    + "\nDeadline exceeded: "
                                    + (this.tracker.isDeadlineExceeded() ? "yes" : "no")
                                    + "\n"
                                    + LifiExecutionDiagnostics.from((Throwable) o);
                    this.activity.activeQuoteJob = null;
                    this.activity.bitcoinFundingRetried = false;
                    this.activity.progressBar.setVisibility(View.GONE);
                    final LifiQuoteActivity activity = this.activity;
                    String s;
                    // Only a TimeoutException gets the timeout message; any other failure gets the
                    // generic one.
                    if (t instanceof TimeoutException) {
                        s = activity.getString(R.string.lifi_consolidate_timeout);
                    } else {
                        s = activity.getString(R.string.lifi_consolidate_failed);
                    }
                    this.activity.showErrorWithDiagnostic(
                            s,
                            this.activity.buildExecutionDiagnostic(
                                    "BTC UTXO consolidation preparation failed",
                                    details));
                }
        }
    }
}
