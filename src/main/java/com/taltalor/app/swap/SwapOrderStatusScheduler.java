/*
 * Queues SwapOrderStatusWorker runs through WorkManager. schedule registers a periodic job every
 * 15 minutes under a fixed unique name. enqueueNow submits one extra run that is not unique. Both
 * builds use the same constraints, with a connected network as the only real condition.
 */
package com.taltalor.app.swap;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.utils.NetworkRequestCompat;

import kotlin.collections.CollectionsKt;

public final class SwapOrderStatusScheduler
{
    private static final String WORK_NAME = "swap-order-status";

    private SwapOrderStatusScheduler()
    {
    }

    public static void schedule(Context context)
    {
        LinkedHashSet triggers = new LinkedHashSet<>();
        // The empty set means no content URI triggers; the false flags and -1 delays that follow
        // add no charging, idle, battery or storage requirements.
        Set contentTriggers = CollectionsKt.toSet(triggers);
        // Requires a connected network.
        Constraints constraints = new Constraints(new NetworkRequestCompat(null), NetworkType.CONNECTED,
                false, false, false, false, -1L, -1L, contentTriggers);

        // 15 minutes is the shortest repeat interval WorkManager allows for periodic work.
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(
                SwapOrderStatusWorker.class,
                15L,
                TimeUnit.MINUTES)
                .setConstraints(constraints);
        // When the worker returns retry, reruns are spaced with exponential backoff starting at 30
        // seconds.
        PeriodicWorkRequest request = builder
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.SECONDS)
                .build();

        WorkManager workManager = WorkManager.getInstance(context.getApplicationContext());
        // KEEP leaves an already queued job with this name unchanged, so calling schedule on every
        // start does not reset its timer.
        workManager.enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request);
    }

    public static void enqueueNow(Context context)
    {
        // Plain enqueue is not unique, so repeated calls can queue several runs alongside the
        // periodic job.
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(SwapOrderStatusWorker.class);
        LinkedHashSet triggers = new LinkedHashSet<>();
        Set contentTriggers = CollectionsKt.toSet(triggers);
        // Requires a connected network.
        Constraints constraints = new Constraints(new NetworkRequestCompat(null), NetworkType.CONNECTED,
                false, false, false, false, -1L, -1L, contentTriggers);

        OneTimeWorkRequest request = builder
                .setConstraints(constraints)
                .build();

        WorkManager.getInstance(context.getApplicationContext()).enqueue(request);
    }
}
