package unnamed;

import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.evmusdt.wallet.R;
import com.google.android.material.chip.ChipGroup;
import com.taltalor.app.swap.lifi.LifiCrossChainOrder;
import com.taltalor.app.swap.lifi.LifiExecutionEvent;
import com.taltalor.app.swap.lifi.LifiOrderStatus;
import com.taltalor.app.swap.lifi.LifiOrderStatusScheduler;
import com.taltalor.app.swap.rango.RangoRecipientResolver;
import com.taltalor.app.ui.BitcoinExternalPsbtActivity;
import com.taltalor.app.ui.LifiQuoteActivity;

/**
 * The LI.FI quote screen's failure handlers, observers and result callback, one class told
 * apart by kind: 0, 1, 5 and 6 a failed balance read, 4 a failed quote, 7 a failed Bitcoin
 * funding retry, 8 a failed approval check, 9 the recipient mode chips, 10 the gas settings
 * result, 11 execution events and 12 the busy flag. Posted for the external PSBT screen, kind 9
 * reports a PSBT that could not be parsed.
 */
public final class ActivityCallback implements ThrowingConsumer<Throwable>, ChipGroup.OnCheckedChangeListener,
        ActivityResultCallback<Object>, Observer<Object>, Runnable {
    public final Object activity;
    public final int kind;

    public ActivityCallback(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** A failed request of this screen. */
    @Override
    public void accept(Throwable error) {
        LifiQuoteActivity screen = (LifiQuoteActivity) activity;
        switch (kind) {
            case 0:
            case 1:
            case 5:
            case 6:
                // Only the balance line changes; the amount the user typed stays.
                screen.balanceKnown = false;
                screen.sourceBalanceView.setText(R.string.lifi_balance_unknown);
                return;
            case 4:
            case 7:
                screen.progressBar.setVisibility(View.GONE);
                screen.getQuotesButton.setEnabled(true);
                screen.showQuoteFailure(error);
                // A Bitcoin quote refused for want of funds looks once at the address's coins.
                if (kind == 4) screen.retryBitcoinFunding(error);
                return;
            default:
                screen.progressBar.setVisibility(View.GONE);
                screen.showError(error.getMessage());
        }
    }

    /** The recipient mode: "mine" fills in the wallet's own address for the destination chain. */
    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        LifiQuoteActivity screen = (LifiQuoteActivity) activity;
        boolean mine = checkedId == R.id.lifi_recipient_mine;
        screen.prefillRecipient = mine;
        screen.destinationLayout.setVisibility(mine ? View.GONE : View.VISIBLE);
        if (mine) {
            screen.setDestinationAddress(RangoRecipientResolver.resolve(screen, screen.wallet, screen.destinationAsset));
        }
        screen.updateRecipientSummary();
    }

    /** The gas settings screen answered; its choice goes to the open confirmation. */
    @Override
    public void onActivityResult(Object result) {
        LifiQuoteActivity screen = (LifiQuoteActivity) activity;
        if (screen.evmConfirmDialog != null) {
            screen.evmConfirmDialog.setCurrentGasIndex((ActivityResult) result);
        }
    }

    @Override
    public void onChanged(Object value) {
        LifiQuoteActivity screen = (LifiQuoteActivity) activity;
        if (kind == 12) {
            boolean busy = Boolean.TRUE.equals(value);
            screen.progressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
            screen.getQuotesButton.setEnabled(!busy);
            return;
        }
        LifiExecutionEvent event = (LifiExecutionEvent) value;
        if (event == null) return;
        boolean swap = screen.evmConfirmDialog != null && screen.evmConfirmDialog.isShowing();
        boolean approval = !swap && screen.evmDialog != null && screen.evmDialog.isShowing();
        if (swap) {
            screen.evmConfirmDialog.dismiss();
        }
        if (event.type == LifiExecutionEvent.Type.SUBMITTED) {
            screen.statusView.setText(screen.getString(R.string.lifi_status_running));
            // The order takes the hash: an approval's keeps it waiting for its swap (its sheet shows
            // the hash and closes), the swap's starts the order's status checks.
            LifiCrossChainOrder order = screen.pendingOrder;
            if (order != null) {
                if (approval) {
                    screen.evmDialog.transactionWritten(event.txHash);
                    order.approvalTxHash = event.txHash;
                    order.status = LifiOrderStatus.APPROVAL_SUBMITTED;
                } else {
                    order.sourceTxHash = event.txHash;
                    order.status = LifiOrderStatus.SUBMITTED;
                }
                order.updatedAt = System.currentTimeMillis();
                screen.orderStore.save(order);
                if (!approval) LifiOrderStatusScheduler.enqueueNow(screen, order.id);
            }
        } else {
            String message = !TextUtils.isEmpty(event.message) ? event.message
                    : screen.getString(R.string.lifi_execution_failed);
            String detail = event.error != null && event.error.getMessage() != null ? event.error.getMessage() : "";
            screen.showErrorWithDiagnostic(message, screen.buildExecutionDiagnostic(message, detail));
        }
    }

    /** The pasted or opened text is not a PSBT this screen can read. */
    @Override
    public void run() {
        BitcoinExternalPsbtActivity screen = (BitcoinExternalPsbtActivity) activity;
        if (!screen.isActive()) return;
        screen.setBusy(false);
        screen.resetState();
        screen.inputLayout.setError(screen.getString(R.string.bitcoin_external_psbt_parse_failed));
        screen.updateButtons();
    }
}
