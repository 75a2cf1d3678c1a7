/*
 * Handles two outcomes of a balance refresh, depending on which interface method is called. As a
 * task continuation, apply passes the incoming task through unchanged unless error reporting is
 * enabled and the task's value is 402. In that case it returns the sign message dialog's task,
 * with its result and error mapped. As an error callback, accept takes the thrown error, stops the
 * fragment's loading indicator, logs the error, shows an unavailable status and then ends the
 * refresh.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import android.view.View;
import com.evmusdt.wallet.R;

import java.util.Collections;

/**
 * Serves two roles. In apply the fields hold a Context and an Intent; in accept they hold a
 * BitcoinAccountSummaryFragment and a BalanceInfo.
 */
public final class BalanceRefreshHandler implements SubscribeCallback, TaskContinuation {
    public final boolean finishOnSuccess;
    public final Object context;
    public final Object intent;


    /**
     * Arguments are stored untyped, so they must match the role used later, or the casts in apply
     * or accept throw ClassCastException.
     */
    public BalanceRefreshHandler(Object object, Object object2, boolean finishOnSuccess) {
        this.context = object;
        this.intent = object2;
        this.finishOnSuccess = finishOnSuccess;
    }

    /**
     * task.getValue() must be an Integer status; any other status returns the same task object, so
     * its result is left untouched.
     */
    @Override
    public Object apply(Task task) {
        Context context = (Context) this.context;
        Intent intent = (Intent) this.intent;
        boolean finishOnSuccess = this.finishOnSuccess;
        // Status 402 gets a second attempt through the sign message dialog
        return (ErrorReporter.isEnabled() && ((Integer) task.getValue()).intValue() == 402) ? SignMessageDialog.open(context, intent, finishOnSuccess).continueWith(new ResultMapper(1), new ErrorMapper(5)) : task;
    }

    @Override
    public void accept(Object value) {
        BitcoinAccountSummaryFragment bitcoinAccountSummaryFragment = (BitcoinAccountSummaryFragment) this.context;
        BalanceInfo bitcoinBalance = (BalanceInfo) this.intent;
        Throwable error = (Throwable) value;
        bitcoinAccountSummaryFragment.loading = false;
        bitcoinAccountSummaryFragment.refreshProgress.setVisibility(View.GONE);
        TimberLog.instance.error(error, "BTC account snapshot failed", new Object[0]);
        bitcoinAccountSummaryFragment.statusText.setText(R.string.bitcoin_balance_unavailable);
        // Without a known balance, the transaction list is emptied and an unavailable message is
        // shown; with one, the transactions already shown stay in place.
        if (bitcoinBalance == null) {
            bitcoinAccountSummaryFragment.transactionsAdapter.setItems(Collections.emptyList());
            bitcoinAccountSummaryFragment.transactionsEmptyText.setVisibility(View.VISIBLE);
            bitcoinAccountSummaryFragment.transactionsEmptyText.setText(R.string.bitcoin_transactions_unavailable);
        }
        bitcoinAccountSummaryFragment.finishRefresh(this.finishOnSuccess, true);
    }
}
