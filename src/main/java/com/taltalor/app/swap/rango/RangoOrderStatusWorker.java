/*
 * Polls Rango cross-chain orders that are still in flight, shows a one-time notification when one
 * reaches a final or long-pending state, and queues the next check for orders that stay open. Each
 * run builds its own RangoOrderStore, RangoStatusService and Notifier, and picks either the one
 * order named in the input data or every stored order. It refreshes the orders that qualify and
 * records shown notifications in a separate preferences file, so repeats are suppressed across
 * runs. The attempt number from the input is passed unchanged to
 * RangoOrderStatusScheduler.enqueueNext.
 */
package com.taltalor.app.swap.rango;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.evmusdt.wallet.R;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.HashCombiner;
import unnamed.TimberLog;
import unnamed.Notifier;
import unnamed.EditTextUtils;

public final class RangoOrderStatusWorker extends Worker {

    /**
     * Input key for the order reference, which store.get matches against the full id or the short
     * id; an absent or empty value makes the run check every stored order.
     */
    static final String KEY_ORDER_ID = "rango_order_id";
    static final String KEY_ATTEMPT = "rango_order_attempt";
    private static final String NOTIFICATION_PREFS = "rango_order_notifications";
    /**
     * A RUNNING order created more than 30 minutes (1,800,000 ms) before now gets the pending
     * notification.
     */
    private static final long PENDING_NOTIFY_AFTER_MS = TimeUnit.MINUTES.toMillis(30L);

    public RangoOrderStatusWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        RangoOrderStore store = new RangoOrderStore(context);
        RangoStatusService statusService = new RangoStatusService(store);
        Notifier notifier = new Notifier(context);
        SharedPreferences preferences = context.getSharedPreferences(NOTIFICATION_PREFS, Context.MODE_PRIVATE);
        String targetOrderId = getInputData().getString(KEY_ORDER_ID);
        // Attempt counter from the input data, 0 when missing or not an int
        Object attemptValue = getInputData().getKeyValueMap().get(KEY_ATTEMPT);
        int attempt = ((Number) (attemptValue instanceof Integer ? attemptValue : 0)).intValue();

        List<RangoCrossChainOrder> orders;
        if (TextUtils.isEmpty(targetOrderId)) {
            orders = store.getAll();
        } else {
            RangoCrossChainOrder exact = store.get(targetOrderId);
            orders = exact == null ? Collections.emptyList() : Collections.singletonList(exact);
        }

        boolean hadRetryableFailure = false;
        for (RangoCrossChainOrder order : orders) {
            if (!needsPolling(order)) continue;
            try {
                // Blocks the worker thread until the refresh result is available; any exception
                // from the call or from get() lands in the catch below.
                RangoCrossChainOrder updated = (RangoCrossChainOrder) statusService.refresh(order).get();
                // Notifying before the polling check lets a RUNNING order get its pending notice
                // while another check is still queued.
                notifyFinalState(context, notifier, preferences, updated);
                if (needsPolling(updated)) {
                    RangoOrderStatusScheduler.enqueueNext(context, updated.id, attempt);
                }
            } catch (Exception error) {
                // One failing order does not stop the others, but the whole run then reports
                // failure; a one-time check of one order is retried instead.
                hadRetryableFailure = true;
                TimberLog.instance.warn(error, "Rango status refresh failed for %s", order.shortId);
            }
        }
        // Only a targeted run retries; a sweep over all orders that hits any failure ends as
        // failure.
        if (hadRetryableFailure && !TextUtils.isEmpty(targetOrderId)) return Result.retry();
        return hadRetryableFailure ? Result.failure() : Result.success();
    }

    /**
     * Skips null orders, orders without a request id or source transaction hash, and any status
     * other than SUBMITTED or RUNNING.
     */
    private static boolean needsPolling(RangoCrossChainOrder order) {
        return order != null &&
                !TextUtils.isEmpty(order.requestId) &&
                !TextUtils.isEmpty(order.sourceTxHash) &&
                (order.status == RangoOrderStatus.SUBMITTED || order.status == RangoOrderStatus.RUNNING);
    }

    /**
     * SUCCEEDED, REFUNDED and FAILED each map to their own strings; RUNNING qualifies only past
     * the threshold, for example when created 31 minutes ago, and SUBMITTED never notifies.
     */
    private static void notifyFinalState(
            Context context,
            Notifier notifier,
            SharedPreferences preferences,
            RangoCrossChainOrder order
    ) {
        if (order == null) return;
        if (order.status == RangoOrderStatus.SUCCEEDED) {
            notifyOnce(context, notifier, preferences, order, "completed",
                    context.getString(R.string.swap_order_completed_title),
                    context.getString(R.string.swap_order_completed_body, order.shortId));
        } else if (order.status == RangoOrderStatus.REFUNDED) {
            notifyOnce(context, notifier, preferences, order, "refunded",
                    context.getString(R.string.rango_order_refunded_title),
                    context.getString(R.string.rango_order_refunded_body, order.shortId));
        } else if (order.status == RangoOrderStatus.FAILED) {
            notifyOnce(context, notifier, preferences, order, "failed",
                    context.getString(R.string.swap_order_failed_title),
                    context.getString(R.string.swap_order_failed_body, order.shortId));
        } else if (order.status == RangoOrderStatus.RUNNING &&
                System.currentTimeMillis() - order.createdAt > PENDING_NOTIFY_AFTER_MS) {
            notifyOnce(context, notifier, preferences, order, "pending",
                    context.getString(R.string.swap_order_pending_title),
                    context.getString(R.string.swap_order_pending_body, order.shortId));
        }
    }

    /**
     * The key is built from the order id, a colon and the suffix, checked first and passed to
     * HashCombiner.setFlag with true after showing. A later run or retry in the same state stays
     * silent, while a different state for the same order still notifies once.
     */
    private static void notifyOnce(
            Context context,
            Notifier notifier,
            SharedPreferences preferences,
            RangoCrossChainOrder order,
            String suffix,
            String title,
            String body
    ) {
        String key = EditTextUtils.join(new StringBuilder(), order.id, ":", suffix);
        if (preferences.getBoolean(key, false)) return;
        notifier.show(title, body, order.shortId);
        HashCombiner.setFlag(preferences, key, true);
    }

}
