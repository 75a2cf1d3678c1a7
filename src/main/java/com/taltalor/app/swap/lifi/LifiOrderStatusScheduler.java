package com.taltalor.app.swap.lifi;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.ConstraintSet;
import unnamed.ExistingWorkPolicy;
import unnamed.ListUtils;
import unnamed.NetworkRequestSpec;
import unnamed.NetworkType;
import unnamed.OneTimeRequest;
import unnamed.OneTimeRequestBuilder;
import unnamed.PeriodicRequest;
import unnamed.PeriodicRequestBuilder;
import unnamed.RequestBuilder;
import unnamed.WorkData;
import unnamed.WorkDataChecks;
import unnamed.WorkManagerAccess;

public final class LifiOrderStatusScheduler
{
    private static final String PERIODIC_WORK = "lifi-order-status-periodic";
    /**
     * Delay in seconds before attempt n+1, indexed by n. Only six retries follow an immediate
     * check.
     */
    private static final long[] RETRY_DELAYS_SECONDS = {10L, 20L, 30L, 60L, 120L, 300L};

    private LifiOrderStatusScheduler()
    {
    }

    /**
     * The first check runs after one second and carries attempt 0.
     */
    public static void enqueueNow(Context context, String orderId)
    {
        enqueueAttempt(context, orderId, 0, 1L);
    }

    /**
     * A negative attempt is treated as 0. Example: attempt 2 schedules attempt 3 after 30 seconds.
     * Attempt 6 or higher schedules nothing, which ends retrying.
     */
    public static void enqueueNext(Context context, String orderId, int attempt)
    {
        int nextAttempt = Math.max(0, attempt);
        if (nextAttempt >= RETRY_DELAYS_SECONDS.length)
        {
            return;
        }

        enqueueAttempt(context, orderId, nextAttempt + 1, RETRY_DELAYS_SECONDS[nextAttempt]);
    }

    /**
     * Every 15 minutes, needs a connection, under one fixed unique name. It covers all orders
     * because its input has no order id.
     */
    public static void schedule(Context context)
    {
        PeriodicRequest work = (PeriodicRequest) new PeriodicRequestBuilder(LifiOrderStatusWorker.class, 15L, TimeUnit.MINUTES)
                .setConstraints(networkConstraint())
                .build();

        WorkManagerAccess.getInstance(context.getApplicationContext())
                .enqueueUnique(PERIODIC_WORK, work);
    }

    private static void enqueueAttempt(Context context, String orderId, int attempt, long delaySeconds)
    {
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        values.put(LifiOrderStatusWorker.KEY_ORDER_ID, orderId);
        values.put(LifiOrderStatusWorker.KEY_ATTEMPT, attempt);
        WorkData data = new WorkData(values);
        WorkDataChecks.validate(data);

        // The delay is held to at least 1, so even a zero entry waits before running.
        RequestBuilder builder = new OneTimeRequestBuilder(LifiOrderStatusWorker.class)
                .setConstraints(networkConstraint())
                .setInitialDelay(Math.max(1L, delaySeconds));
        builder.workSpec.input = data;
        OneTimeRequest work = (OneTimeRequest) builder.build();

        // The unique name combines order and attempt, and KEEP is used. Enqueueing the same
        // attempt twice leaves the first request in place.
        WorkManagerAccess.getInstance(context.getApplicationContext())
                .enqueueUniqueWork(
                        "lifi-order-" + orderId + "-" + attempt,
                        ExistingWorkPolicy.KEEP,
                        work);
    }

    private static ConstraintSet networkConstraint()
    {
        Set contentTriggers = ListUtils.toSet(new LinkedHashSet<>());
        return new ConstraintSet(new NetworkRequestSpec(null), NetworkType.CONNECTED,
                false, false, false, false, -1L, -1L, contentTriggers);
    }
}
