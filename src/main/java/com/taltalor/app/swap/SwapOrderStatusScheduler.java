package com.taltalor.app.swap;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.ListUtils;
import unnamed.NetworkSpec;
import unnamed.NetworkType;
import unnamed.OneTimeRequestBuilder;
import unnamed.PeriodicRequestBuilder;
import unnamed.PeriodicWorkRecord;
import unnamed.WorkConstraints;
import unnamed.WorkManagerProvider;
import unnamed.WorkManagerRegistry;
import unnamed.WorkRequestBuilder;
import unnamed.WorkRequestRecord;

/**
 * Schedules the background status check for swap orders, both periodically and on demand.
 */
public final class SwapOrderStatusScheduler
{
    private static final String WORK_NAME = "swap-order-status";

    private SwapOrderStatusScheduler()
    {
    }

    public static void schedule(Context context)
    {
        LinkedHashSet triggers = new LinkedHashSet<>();
        NetworkSpec networkSpec = new NetworkSpec(null);
        Set contentTriggers = ListUtils.toSet(triggers);
        // Requires a connected network.
        WorkConstraints constraints = new WorkConstraints(networkSpec, NetworkType.CONNECTED,
                false, false, false, false, -1L, -1L, contentTriggers);

        // Runs SwapOrderStatusWorker every 15 minutes, only while the network constraint holds.
        WorkRequestBuilder builder = (PeriodicRequestBuilder) new PeriodicRequestBuilder(
                SwapOrderStatusWorker.class,
                15L,
                TimeUnit.MINUTES)
                .setConstraints(constraints);
        // Retries requested by the worker wait 30 seconds before the next attempt.
        PeriodicWorkRecord request = (PeriodicWorkRecord) ((PeriodicRequestBuilder) builder
                .setBackoffDelay(30L, TimeUnit.SECONDS))
                .build();

        // The application context is used so the work manager does not hold on to a shorter-lived
        // context.
        WorkManagerProvider workManager = WorkManagerRegistry.getInstance(context.getApplicationContext());
        // Registered under the fixed WORK_NAME rather than as anonymous work.
        workManager.enqueueUniquePeriodicWork(WORK_NAME, request);
    }

    public static void enqueueNow(Context context)
    {
        WorkRequestBuilder builder = new OneTimeRequestBuilder(SwapOrderStatusWorker.class);
        LinkedHashSet triggers = new LinkedHashSet<>();
        NetworkSpec networkSpec = new NetworkSpec(null);
        Set contentTriggers = ListUtils.toSet(triggers);
        // Requires a connected network.
        WorkConstraints constraints = new WorkConstraints(networkSpec, NetworkType.CONNECTED,
                false, false, false, false, -1L, -1L, contentTriggers);

        WorkRequestRecord request = (WorkRequestRecord) ((OneTimeRequestBuilder) builder
                .setConstraints(constraints))
                .build();

        // One-off run not tied to WORK_NAME, so each call adds another run alongside the periodic
        // one.
        WorkManagerRegistry.getInstance(context.getApplicationContext()).enqueue(request);
    }
}
