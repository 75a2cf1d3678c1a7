/*
 * Schedules background status checks for Rango orders through WorkManager. There is one delayed
 * one-off check per order and attempt, spaced by a fixed backoff table, plus a single periodic
 * sweep every 15 minutes. Both kinds run RangoOrderStatusWorker and require a connected network.
 * One-off checks pass the order id and attempt number to the worker as input Data under the
 * rango_order_id and rango_order_attempt keys.
 */
package com.taltalor.app.swap.rango;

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

public final class RangoOrderStatusScheduler
{
    private static final String PERIODIC_WORK = "rango-order-status-periodic";

    /**
     * The wait before attempt n + 1 is RETRY_DELAYS_SECONDS[n], so six retries are possible.
     */
    private static final long[] RETRY_DELAYS_SECONDS = {10, 20, 30, 60, 120, 300};

    private RangoOrderStatusScheduler()
    {
    }

    /**
     * The first attempt is numbered 1, and its zero delay is raised to the one-second minimum.
     */
    public static void enqueueNow(Context context, String orderId)
    {
        enqueueAttempt(context, orderId, 0, 1);
    }

    /**
     * Tracing the table: currentAttempt 1 gives attempt 2 after 20 s, and 5 gives attempt 6 after
     * 300 s. A value of 6 or more schedules nothing. Negative values are treated as 0, giving
     * attempt 1 after 10 s.
     */
    public static void enqueueNext(Context context, String orderId, int currentAttempt)
    {
        int normalizedAttempt = Math.max(0, currentAttempt);
        if (normalizedAttempt >= RETRY_DELAYS_SECONDS.length)
        {
            // No retries left.
            return;
        }

        enqueueAttempt(
                context, orderId, normalizedAttempt + 1, RETRY_DELAYS_SECONDS[normalizedAttempt]);
    }

    private static void enqueueAttempt(
            Context context, String orderId, int attempt, long delaySeconds)
    {
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        values.put("rango_order_id", orderId);
        values.put("rango_order_attempt", attempt);
        Data input = new Data(values);
        Data.toByteArrayInternalV1(input);

        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(RangoOrderStatusWorker.class).setConstraints(networkConstraint());
        // Any delay below one second is raised to one second.
        OneTimeWorkRequest.Builder delayedBuilder = builder.setInitialDelay(Math.max(1L, delaySeconds), TimeUnit.SECONDS);
        delayedBuilder.setInputData(input);
        OneTimeWorkRequest request = delayedBuilder.build();

        // One unique work name per order and attempt.
        WorkManager.getInstance(context.getApplicationContext())
                .enqueueUniqueWork("rango-order-" + orderId + "-" + attempt, ExistingWorkPolicy.KEEP, request);
    }

    /**
     * KEEP leaves an existing periodic schedule in place, so calling this repeatedly does not
     * restart the 15-minute period.
     */
    public static void schedule(Context context)
    {
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(RangoOrderStatusWorker.class, 15, TimeUnit.MINUTES)
                .setConstraints(networkConstraint())
                .build();

        WorkManager workManager = WorkManager.getInstance(context.getApplicationContext());
        workManager.enqueueUniquePeriodicWork(PERIODIC_WORK, ExistingPeriodicWorkPolicy.KEEP, request);
    }

    /**
     * Builds constraints that require a connected network, with the other boolean requirements off
     * and an empty set of content URI triggers.
     */
    private static Constraints networkConstraint()
    {
        // Only a connected network is required.
        LinkedHashSet triggers = new LinkedHashSet<>();
        Set contentUriTriggers = CollectionsKt.toSet(triggers);
        return new Constraints(new NetworkRequestCompat(null), NetworkType.CONNECTED, false, false, false, false, -1L, -1L,
                contentUriTriggers);
    }
}
