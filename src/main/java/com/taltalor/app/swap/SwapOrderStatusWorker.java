/*
 * Background job that walks every stored order and re-derives the status of each order that is not
 * final, waiting on the recovery service for each one. It posts at most one notification per order
 * and event, remembered as boolean flags in a private SharedPreferences file. An exception for one
 * order marks the whole run for retry but does not stop the loop. If any order completed during
 * this run, a fee reconciliation run is queued right away.
 */
package com.taltalor.app.swap;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.evmusdt.wallet.R;

import java.util.concurrent.TimeUnit;

import unnamed.HashCombiner;
import unnamed.Notifier;

public final class SwapOrderStatusWorker extends Worker
{
    /**
     * SharedPreferences file holding one "orderId:event" flag for each notification already shown.
     */
    private static final String PREFS = "swap_order_notifications";
    // Age after which a still pending order triggers a one-time "pending" notification.
    private static final long PENDING_NOTIFY_SAME_CHAIN_MS = TimeUnit.MINUTES.toMillis(10L);
    private static final long PENDING_NOTIFY_CROSS_CHAIN_MS = TimeUnit.MINUTES.toMillis(30L);

    public SwapOrderStatusWorker(Context context, WorkerParameters params)
    {
        super(context, params);
    }

    @Override
    public Result doWork()
    {
        Context context = getApplicationContext();
        // Dependencies are built fresh on each run; the store given to the recovery service is the
        // one read below, so its saves land in the same store.
        SwapOrderStore store = new SwapOrderStore(context);
        SwapOrderRecoveryService recoveryService = new SwapOrderRecoveryService(
                new SwapReceiptService(),
                new SwapStatusService(),
                store);
        Notifier notifier = new Notifier(context);
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean retry = false;
        boolean completed = false;

        for (SwapOrder order : store.getAll())
        {
            // Completed and failed orders are skipped, so they are never looked up again and
            // cannot trigger a second completion.
            if (order == null || isFinal(order.status))
            {
                continue;
            }

            try
            {
                // Waits for the lookup on the worker thread; an exception thrown here is caught
                // below.
                SwapOrder updated = (SwapOrder) recoveryService.recover(order).blockingGet();
                if (updated == null)
                {
                    continue;
                }

                // Orders that were already final are skipped above, so this flag means an order
                // completed during this run.
                if (updated.status == SwapOrderStatus.COMPLETED)
                {
                    completed = true;
                    notifyOnce(context, notifier, prefs, updated, "completed",
                            context.getString(R.string.swap_order_completed_title),
                            context.getString(R.string.swap_order_completed_body, shortId(updated)));
                }
                else if (updated.status == SwapOrderStatus.FAILED)
                {
                    notifyOnce(context, notifier, prefs, updated, "failed",
                            context.getString(R.string.swap_order_failed_title),
                            context.getString(R.string.swap_order_failed_body, shortId(updated)));
                }
                else if (System.currentTimeMillis() - updated.createdAt >
                        (updated.isCrossChain() ? PENDING_NOTIFY_CROSS_CHAIN_MS : PENDING_NOTIFY_SAME_CHAIN_MS))
                {
                    notifyOnce(context, notifier, prefs, updated, "pending",
                            context.getString(R.string.swap_order_pending_title),
                            context.getString(R.string.swap_order_pending_body, shortId(updated)));
                }
            }
            catch (Exception e)
            {
                // The remaining orders are still processed; only the result of the run changes.
                retry = true;
            }
        }

        // A swap that has just landed has its platform fee checked on chain now rather than at
        // the next six-hourly run.
        if (completed)
        {
            SwapFeeReconciliationScheduler.enqueueNow(context);
        }
        // Orders updated before a failure were already saved by the recovery service, so a retry
        // looks up every order that is still not final again.
        return retry ? new ListenableWorker.Result.Retry() : Result.success();
    }

    private static boolean isFinal(SwapOrderStatus status)
    {
        return status == SwapOrderStatus.COMPLETED || status == SwapOrderStatus.FAILED;
    }

    private static void notifyOnce(Context context, Notifier notifier, SharedPreferences prefs,
                                   SwapOrder order, String event, String title, String text)
    {
        // Each event has its own key, so one order can show its pending notification once and
        // later its completed notification once.
        String key = order.id + ":" + event;
        if (prefs.getBoolean(key, false))
        {
            return;
        }

        notifier.notify(title, text, shortId(order));
        // The flag is written only after the notification is posted.
        HashCombiner.persist(prefs, key, true);
    }

    private static String shortId(SwapOrder order)
    {
        // Falls back to the full id when shortId is null or blank.
        return order.shortId == null || order.shortId.trim().isEmpty() ? order.id : order.shortId;
    }
}
