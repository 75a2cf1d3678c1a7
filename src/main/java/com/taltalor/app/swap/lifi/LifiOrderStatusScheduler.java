/*
 * Schedules background status checks for cross-chain orders through WorkManager; all of them run
 * LifiOrderStatusWorker and require a connected network. A periodic job every 15 minutes checks
 * all stored orders, while one-time jobs check a single order by id with a growing delay. The
 * worker calls enqueueNext with the attempt number it received, so each chain of one-time checks
 * stops after the six delays in the retry table.
 */
package com.taltalor.app.swap.lifi;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.utils.NetworkRequestCompat;

import kotlin.collections.CollectionsKt;

public final class LifiOrderStatusScheduler
{
    private static final String PERIODIC_WORK = "lifi-order-status-periodic";
    /**
     * Delay before each follow-up check, indexed by the attempt that just ran: 10 s after the
     * first check, up to 300 s after the sixth.
     */
    private static final long[] RETRY_DELAYS_SECONDS = {10L, 20L, 30L, 60L, 120L, 300L};

    private LifiOrderStatusScheduler()
    {
    }

    public static void enqueueNow(Context context, String orderId)
    {
        // The first check is attempt 0 after one second, and the worker's follow-ups count on from
        // there.
        enqueueAttempt(context, orderId, 0, 1L);
    }

    public static void enqueueNext(Context context, String orderId, int attempt)
    {
        // Negative attempts are clamped to 0, and once the table is used up no more one-time
        // checks are queued. For example, attempt 2 queues attempt 3 after 30 s, while attempt 6
        // queues nothing.
        int nextAttempt = Math.max(0, attempt);
        if (nextAttempt >= RETRY_DELAYS_SECONDS.length)
        {
            return;
        }

        enqueueAttempt(context, orderId, nextAttempt + 1, RETRY_DELAYS_SECONDS[nextAttempt]);
    }

    public static void schedule(Context context)
    {
        PeriodicWorkRequest work = new PeriodicWorkRequest.Builder(LifiOrderStatusWorker.class, 15L, TimeUnit.MINUTES)
                .setConstraints(networkConstraint())
                .build();

        // KEEP leaves an already scheduled periodic job in place, so calling schedule again does
        // not reset its timer.
        WorkManager.getInstance(context.getApplicationContext())
                .enqueueUniquePeriodicWork(PERIODIC_WORK, ExistingPeriodicWorkPolicy.KEEP, work);
    }

    private static void enqueueAttempt(Context context, String orderId, int attempt, long delaySeconds)
    {
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        values.put(LifiOrderStatusWorker.KEY_ORDER_ID, orderId);
        values.put(LifiOrderStatusWorker.KEY_ATTEMPT, attempt);
        Data data = new Data(values);
        Data.toByteArrayInternalV1(data);

        // The initial delay is never below one second.
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(LifiOrderStatusWorker.class)
                .setConstraints(networkConstraint())
                .setInitialDelay(Math.max(1L, delaySeconds), TimeUnit.SECONDS);
        builder.setInputData(data);
        OneTimeWorkRequest work = builder.build();

        // The unique name joins order id and attempt. KEEP ignores a second request for the same
        // attempt while the first is still pending or running, yet each retry step gets its own
        // name.
        WorkManager.getInstance(context.getApplicationContext())
                .enqueueUniqueWork(
                        "lifi-order-" + orderId + "-" + attempt,
                        ExistingWorkPolicy.KEEP,
                        work);
    }

    private static Constraints networkConstraint()
    {
        Set contentTriggers = CollectionsKt.toSet(new LinkedHashSet<>());
        return new Constraints(new NetworkRequestCompat(null), NetworkType.CONNECTED,
                false, false, false, false, -1L, -1L, contentTriggers);
    }
}
