package com.taltalor.app.swap;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import unnamed.ListUtils;
import unnamed.NetworkRequestWrapper;
import unnamed.OneTimeRequest;
import unnamed.OneTimeWorkRequestBuilder;
import unnamed.PeriodicRequest;
import unnamed.PeriodicWorkRequestBuilder;
import unnamed.WorkManagerHandle;
import unnamed.WorkManagerProvider;
import unnamed.mn3;
import unnamed.pp0;

public final class SwapFeeReconciliationScheduler
{
    private static final String WORK_NAME = "swap-fee-reconciliation";

    private SwapFeeReconciliationScheduler()
    {
    }

    public static void schedule(Context context)
    {
        // Only constraint: a connected network.
        pp0 constraints = new pp0(new NetworkRequestWrapper(null), mn3.CONNECTED,
                false, false, false, false, -1L, -1L, ListUtils.toSet(new LinkedHashSet<>()));

        PeriodicRequest request = new PeriodicWorkRequestBuilder(
                SwapFeeReconciliationWorker.class,
                6L,
                TimeUnit.HOURS)
                .setConstraints(constraints)
                .build();

        WorkManagerHandle workManager = WorkManagerProvider.getInstance(context.getApplicationContext());
        workManager.enqueueUniquePeriodicWork(WORK_NAME, request);
    }

    public static void enqueueNow(Context context)
    {
        // Only constraint: a connected network.
        pp0 constraints = new pp0(new NetworkRequestWrapper(null), mn3.CONNECTED,
                false, false, false, false, -1L, -1L, ListUtils.toSet(new LinkedHashSet<>()));

        OneTimeRequest request = new OneTimeWorkRequestBuilder(SwapFeeReconciliationWorker.class)
                .setConstraints(constraints)
                .build();
        WorkManagerProvider.getInstance(context.getApplicationContext()).enqueue(request);
    }
}
