/*
 * Queues SwapFeeReconciliationWorker through WorkManager in one of two ways, and both need a
 * connected network. schedule sets up a single unique job that repeats every six hours. It uses a
 * fixed name with KEEP, so later calls leave an existing schedule and its timer untouched.
 * enqueueNow adds a separate one-time run on each call, so repeated calls can queue several runs,
 * and these may overlap the periodic job.
 */
package com.taltalor.app.swap;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.utils.NetworkRequestCompat;

import kotlin.collections.CollectionsKt;

public final class SwapFeeReconciliationScheduler
{
    private static final String WORK_NAME = "swap-fee-reconciliation";

    private SwapFeeReconciliationScheduler()
    {
    }

    public static void schedule(Context context)
    {
        // Only constraint: a connected network.
        Constraints constraints = new Constraints(new NetworkRequestCompat(null), NetworkType.CONNECTED,
                false, false, false, false, -1L, -1L, CollectionsKt.toSet(new LinkedHashSet<>()));

        // Six hours is well above the 15-minute minimum interval that WorkManager allows.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(
                SwapFeeReconciliationWorker.class,
                6L,
                TimeUnit.HOURS)
                .setConstraints(constraints)
                .build();

        // The application context avoids holding an Activity in the WorkManager singleton.
        WorkManager workManager = WorkManager.getInstance(context.getApplicationContext());
        workManager.enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request);
    }

    public static void enqueueNow(Context context)
    {
        // Only constraint: a connected network.
        Constraints constraints = new Constraints(new NetworkRequestCompat(null), NetworkType.CONNECTED,
                false, false, false, false, -1L, -1L, CollectionsKt.toSet(new LinkedHashSet<>()));

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SwapFeeReconciliationWorker.class)
                .setConstraints(constraints)
                .build();
        // This request has no unique name, so it is never merged with earlier ones.
        WorkManager.getInstance(context.getApplicationContext()).enqueue(request);
    }
}
