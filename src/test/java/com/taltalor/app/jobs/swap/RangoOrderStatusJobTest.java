/*
 * Checks how Rango order status polling is scheduled and what a polling run does when the status
 * call gets no answer. The test first enqueues runs through the scheduler and reads the unique
 * work names back from WorkManager. It then saves two orders in RangoOrderStore and runs
 * RangoOrderStatusWorker directly through WorkerRuns. Finally it reads the store and the
 * notification shadow, so the store is the state shared by the worker and the asserts.
 */
package com.taltalor.app.jobs.swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;

import com.taltalor.app.swap.rango.RangoCrossChainOrder;
import com.taltalor.app.swap.rango.RangoOrderStatus;
import com.taltalor.app.swap.rango.RangoOrderStatusScheduler;
import com.taltalor.app.swap.rango.RangoOrderStatusWorker;
import com.taltalor.app.swap.rango.RangoOrderStore;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.evmusdt.phone.DeviceRunner;

@RunWith(DeviceRunner.class)
public class RangoOrderStatusJobTest
{
    @Test
    public void failedStatusCallKeepsTheOrderAndFailsTheRun() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        WorkManager workManager = WorkManager.getInstance(app);

        // After one enqueueNow and enqueueNext with attempts 5 and then 6, the asserts expect one
        // work entry under suffix 0, one under suffix 6 and none under suffix 7.
        RangoOrderStatusScheduler.enqueueNow(app, "rg-run");
        RangoOrderStatusScheduler.enqueueNext(app, "rg-run", 5);
        RangoOrderStatusScheduler.enqueueNext(app, "rg-run", 6);
        assertEquals(1, workManager.getWorkInfosForUniqueWork("rango-order-rg-run-0").get().size());
        assertEquals(1, workManager.getWorkInfosForUniqueWork("rango-order-rg-run-6").get().size());
        assertTrue(workManager.getWorkInfosForUniqueWork("rango-order-rg-run-7").get().isEmpty());
        // Exactly one entry exists under the periodic name after the three enqueue calls.
        assertEquals(1, workManager.getWorkInfosForUniqueWork("rango-order-status-periodic").get().size());

        // Both orders get the same creation and update time; only the hash differs, and the helper
        // turns an empty hash into SUBMITTED and a non-empty one into RUNNING.
        long twoHoursAgo = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(2);
        RangoOrderStore store = new RangoOrderStore(app);
        store.save(order("rg-run", "req-1", "0x" + "12".repeat(32), twoHoursAgo));
        store.save(order("rg-nohash", "req-2", "", twoHoursAgo));

        // An order without a source transaction is not polled: a run for it alone succeeds.
        Map<String, Object> input = new HashMap<>();
        // The input names the order by its short id, which the helper made by upper-casing
        // "rg-nohash", and gives attempt 1; the run reports success.
        input.put("rango_order_id", "RG-NOHASH");
        input.put("rango_order_attempt", 1);
        assertEquals(ListenableWorker.Result.success(), WorkerRuns.run(app, RangoOrderStatusWorker.class, new Data(input)));

        // The Rango status call fails offline: the run fails and the order is kept as it was,
        // with no notification.
        assertEquals(ListenableWorker.Result.failure(), WorkerRuns.run(app, RangoOrderStatusWorker.class, Data.EMPTY));
        // The failed run leaves "rg-run" RUNNING with its full 64-hex-digit hash, and "rg-nohash"
        // still SUBMITTED.
        RangoCrossChainOrder kept = store.get("rg-run");
        assertEquals(RangoOrderStatus.RUNNING, kept.status);
        assertEquals("0x" + "12".repeat(32), kept.sourceTxHash);
        assertEquals(RangoOrderStatus.SUBMITTED, store.get("rg-nohash").status);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    /**
     * shortId is the id upper-cased with Locale.ROOT, so "rg-nohash" becomes "RG-NOHASH" on any
     * device locale, which is the value the first worker run is given. Status follows the hash: ""
     * gives SUBMITTED, anything else gives RUNNING. fromAmountRaw "5000000" with fromDecimals 6 is
     * 5 USDT.
     */
    private static RangoCrossChainOrder order(String id, String requestId, String hash, long createdAt)
    {
        RangoCrossChainOrder order = new RangoCrossChainOrder();
        order.id = id;
        order.shortId = id.toUpperCase(java.util.Locale.ROOT);
        order.requestId = requestId;
        order.providerId = "ACROSS";
        order.providerTitle = "Across";
        order.status = hash.isEmpty() ? RangoOrderStatus.SUBMITTED : RangoOrderStatus.RUNNING;
        order.sourceTxHash = hash;
        order.fromBlockchain = "ETH";
        order.toBlockchain = "BSC";
        order.fromSymbol = "USDT";
        order.toSymbol = "USDT";
        order.fromDecimals = 6;
        order.toDecimals = 18;
        order.fromAmountRaw = "5000000";
        order.sourceChainId = 1;
        order.createdAt = createdAt;
        order.updatedAt = createdAt;
        return order;
    }
}
