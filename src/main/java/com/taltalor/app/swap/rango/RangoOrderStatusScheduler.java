package com.taltalor.app.swap.rango;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.ay3;
import unnamed.bn3;
import unnamed.by3;
import unnamed.io3;
import unnamed.mn3;
import unnamed.n24;
import unnamed.o24;
import unnamed.pp0;
import unnamed.qm1;
import unnamed.qp6;
import unnamed.sp6;
import unnamed.wk0;
import unnamed.wx0;

public final class RangoOrderStatusScheduler
{
    private static final String PERIODIC_WORK = "rango-order-status-periodic";

    /**
     * Indexed by the attempt just finished. Attempt 0 is followed by attempt 1 after 10 s, and
     * attempt 5 by attempt 6 after 300 s; after attempt 6 nothing more is scheduled.
     */
    private static final long[] RETRY_DELAYS_SECONDS = {10, 20, 30, 60, 120, 300};

    private RangoOrderStatusScheduler()
    {
    }

    /**
     * The first check is attempt 0 and runs after the 1-second minimum delay.
     */
    public static void enqueueNow(Context context, String orderId)
    {
        enqueueAttempt(context, orderId, 0, 1);
    }

    public static void enqueueNext(Context context, String orderId, int currentAttempt)
    {
        // A negative attempt is treated as 0.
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
        // The worker reads these keys back to find the order and its attempt number.
        values.put("rango_order_id", orderId);
        values.put("rango_order_attempt", attempt);
        wx0 input = new wx0(values);
        io3.o0(input);

        ay3 builder = new ay3(RangoOrderStatusWorker.class).e(networkConstraint());
        // The delay is never less than 1 second.
        ay3 delayedBuilder = builder.f(Math.max(1L, delaySeconds));
        delayedBuilder.c.e = input;
        by3 request = delayedBuilder.a();

        // One unique work name per order and attempt.
        qp6.c(context.getApplicationContext())
                .b("rango-order-" + orderId + "-" + attempt, qm1.KEEP, request);
    }

    public static void schedule(Context context)
    {
        // Periodic polling every 15 minutes, needing only a connected network. It covers orders
        // whose retry chain has ended.
        o24 request = new n24(RangoOrderStatusWorker.class, 15, TimeUnit.MINUTES)
                .e(networkConstraint())
                .a();

        sp6 workManager = qp6.c(context.getApplicationContext());
        workManager.d(PERIODIC_WORK, request);
    }

    private static pp0 networkConstraint()
    {
        // Only a connected network is required.
        LinkedHashSet triggers = new LinkedHashSet<>();
        Set contentUriTriggers = wk0.y1(triggers);
        return new pp0(new bn3(null), mn3.CONNECTED, false, false, false, false, -1L, -1L,
                contentUriTriggers);
    }
}
