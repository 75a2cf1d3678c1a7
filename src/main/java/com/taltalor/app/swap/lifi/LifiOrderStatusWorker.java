/*
 * Background job that refreshes the status of cross-chain orders, imports destination receipts for
 * finished swaps and posts at most one notification per order and outcome. Input data may name one
 * order and an attempt count; without an order id, every stored order is visited. Each order is
 * first expired if it is unsigned and older than an hour, then refreshed only while it is
 * submitted or running with a source hash. Orders still pending afterwards get their next one-time
 * check from LifiOrderStatusScheduler. Flags kept in a separate preferences file keep repeated
 * runs of the periodic and one-time jobs silent for outcomes already announced.
 */
package com.taltalor.app.swap.lifi;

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

public final class LifiOrderStatusWorker extends Worker
{
    /**
     * Input keys written by LifiOrderStatusScheduler when it queues a one-time check.
     */
    static final String KEY_ORDER_ID = "lifi_order_id";
    static final String KEY_ATTEMPT = "lifi_order_attempt";

    private static final String NOTIFICATION_PREFS = "lifi_order_notifications";
    /**
     * An order still submitted or running 30 minutes after createdAt gets a single pending
     * notification.
     */
    private static final long PENDING_NOTIFY_AFTER_MS = TimeUnit.MINUTES.toMillis(30);

    public LifiOrderStatusWorker(
            Context context,
            WorkerParameters workerParams)
    {
        super(context, workerParams);
    }

    @Override
    public Result doWork()
    {
        Context context = getApplicationContext();
        LifiOrderStore store = new LifiOrderStore(context);
        LifiStatusService statusService = new LifiStatusService(store);
        Notifier notifier = new Notifier(context);
        boolean retryNeeded = false;
        SharedPreferences notificationState = context.getSharedPreferences(NOTIFICATION_PREFS, Context.MODE_PRIVATE);
        String requestedOrderId = getInputData().getString(KEY_ORDER_ID);
        // The attempt is read from the raw map and is 0 when absent or not an Integer, as for the
        // periodic job, which sets no input data.
        Object storedAttempt = getInputData().getKeyValueMap().get(KEY_ATTEMPT);
        int attempt = storedAttempt instanceof Integer ? (Integer) storedAttempt : 0;
        List<LifiCrossChainOrder> orders;
        if (TextUtils.isEmpty(requestedOrderId))
        {
            orders = store.getAll();
        }
        else
        {
            // store.get also matches shortId; an unknown id gives an empty list and a successful
            // run.
            LifiCrossChainOrder requested = store.get(requestedOrderId);
            orders = requested == null ? Collections.emptyList() : Collections.singletonList(requested);
        }

        for (LifiCrossChainOrder order : orders)
        {
            // Orders without a source hash are never polled, so expiry is the only step that
            // touches them here.
            expireUnsignedOrder(store, order);
            if (!needsPolling(order)) continue;

            try
            {
                // blockingGet waits on the worker thread, and any error it raises lands in the
                // catch below.
                LifiCrossChainOrder refreshed = (LifiCrossChainOrder) statusService.refresh(order).blockingGet();
                // Receipts are imported only for COMPLETED or PARTIAL orders with a destination
                // hash; REFUNDED and FAILED orders skip this step.
                if (!TextUtils.isEmpty(refreshed.destinationTxHash)
                        && (refreshed.status == LifiOrderStatus.COMPLETED || refreshed.status == LifiOrderStatus.PARTIAL))
                {
                    LifiDestinationReceiptImporter.importReceipt(context, refreshed).blockingGet();
                }

                notifyFinalState(context, notifier, notificationState, refreshed);
                // This run's attempt is passed on, so a periodic run (attempt 0) starts a fresh
                // one-time chain whose first check comes 10 s later.
                if (needsPolling(refreshed))
                {
                    LifiOrderStatusScheduler.enqueueNext(context, refreshed.id, attempt);
                }
            }
            catch (Exception error)
            {
                // On failure the last stored copy can still notify, for example with a pending
                // reminder after 30 minutes, and the run is marked for retry.
                notifyFinalState(context, notifier, notificationState, order);
                TimberLog.instance.w(error, "LI.FI status refresh failed for %s", order.shortId);
                retryNeeded = true;
            }
        }

        // A single failed refresh turns the run into a failure, even when other orders succeeded;
        // a one-time check of one order is retried instead.
        if (retryNeeded && !TextUtils.isEmpty(requestedOrderId)) return Result.retry();
        return retryNeeded ? Result.failure() : Result.success();
    }

    private static boolean needsPolling(LifiCrossChainOrder order)
    {
        // Polling needs both a broadcast source transaction and a SUBMITTED or RUNNING status;
        // CREATED and APPROVAL_SUBMITTED orders are not polled.
        return order != null
                && !TextUtils.isEmpty(order.sourceTxHash)
                && (order.status == LifiOrderStatus.SUBMITTED || order.status == LifiOrderStatus.RUNNING);
    }

    private static void expireUnsignedOrder(LifiOrderStore store, LifiCrossChainOrder order)
    {
        if (order == null || !TextUtils.isEmpty(order.sourceTxHash)) return;
        boolean unsigned = order.status == LifiOrderStatus.CREATED
                || order.status == LifiOrderStatus.APPROVAL_SUBMITTED;
        // Only unsigned orders older than one hour are cancelled and saved: an order in CREATED
        // made 61 minutes ago is cancelled, while one at exactly 60 minutes is kept.
        if (!unsigned || System.currentTimeMillis() - order.createdAt <= TimeUnit.HOURS.toMillis(1)) return;

        order.cancel();
        // save merges this copy with the stored one by id and gives it a new updatedAt.
        store.save(order);
    }

    private static void notifyFinalState(
            Context context,
            Notifier notifier,
            SharedPreferences notificationState,
            LifiCrossChainOrder order)
    {
        if (order == null) return;

        // Only one branch fires per call; CANCELLED orders and pending orders younger than 30
        // minutes post nothing.
        if (order.status == LifiOrderStatus.COMPLETED)
        {
            notifyOnce(context, notifier, notificationState, order, "completed",
                    context.getString(R.string.swap_order_completed_title),
                    context.getString(R.string.swap_order_completed_body, order.shortId));
        }
        else if (order.status == LifiOrderStatus.PARTIAL)
        {
            notifyOnce(context, notifier, notificationState, order, "partial",
                    context.getString(R.string.lifi_order_partial_title),
                    context.getString(R.string.lifi_order_partial_body, order.shortId));
        }
        else if (order.status == LifiOrderStatus.REFUNDED)
        {
            notifyOnce(context, notifier, notificationState, order, "refunded",
                    context.getString(R.string.lifi_order_refunded_title),
                    context.getString(R.string.lifi_order_refunded_body, order.shortId));
        }
        else if (order.status == LifiOrderStatus.FAILED)
        {
            notifyOnce(context, notifier, notificationState, order, "failed",
                    context.getString(R.string.swap_order_failed_title),
                    context.getString(R.string.swap_order_failed_body, order.shortId));
        }
        else if ((order.status == LifiOrderStatus.SUBMITTED || order.status == LifiOrderStatus.RUNNING)
                && System.currentTimeMillis() - order.createdAt > PENDING_NOTIFY_AFTER_MS)
        {
            notifyOnce(context, notifier, notificationState, order, "pending",
                    context.getString(R.string.swap_order_pending_title),
                    context.getString(R.string.swap_order_pending_body, order.shortId));
        }
    }

    private static void notifyOnce(
            Context context,
            Notifier notifier,
            SharedPreferences notificationState,
            LifiCrossChainOrder order,
            String key,
            String title,
            String body)
    {
        // One key per order and outcome, such as the id plus ":completed", so an earlier pending
        // reminder does not block the final notification and each one is shown at most once.
        String stateKey = order.id + ":" + key;
        if (notificationState.getBoolean(stateKey, false)) return;
        notifier.show(title, body, order.shortId);
        // The flag is set only after show returns.
        HashCombiner.putBoolean(notificationState, stateKey, true);
    }
}
