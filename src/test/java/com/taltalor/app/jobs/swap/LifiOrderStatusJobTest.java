/*
 * Tests the LI.FI order status checks that run through WorkManager and the order store. The
 * scheduler is asked for checks per order and attempt, and the test reads the unique work names it
 * enqueued. Orders are then saved, and the worker is run once with an order id and attempt and
 * once with empty input. The test checks which orders change status, which result the worker
 * returns and what notification is posted. The second test shows that a failed one-time check
 * returns retry rather than failure.
 */
package com.taltalor.app.jobs.swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.taltalor.app.swap.lifi.LifiCrossChainOrder;
import com.taltalor.app.swap.lifi.LifiOrderStatus;
import com.taltalor.app.swap.lifi.LifiOrderStatusScheduler;
import com.taltalor.app.swap.lifi.LifiOrderStatusWorker;
import com.taltalor.app.swap.lifi.LifiOrderStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.evmusdt.phone.DeviceRunner;

@RunWith(DeviceRunner.class)
public class LifiOrderStatusJobTest
{
    @Test
    public void ordersGetTheirOwnChecksAndUnsignedOrdersExpireAfterAnHour() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // Granted first so the pending-order notification can be posted and counted below.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        WorkManager workManager = WorkManager.getInstance(app);

        // Each order's checks run under their own name, one per attempt; after attempt 6 none follows.
        LifiOrderStatusScheduler.enqueueNow(app, "lf-run");
        // Attempt 2 schedules the next attempt, 3, under its own name.
        LifiOrderStatusScheduler.enqueueNext(app, "lf-run", 2);
        // Attempt 6 is the last, so no lifi-order-lf-run-7 work is enqueued.
        LifiOrderStatusScheduler.enqueueNext(app, "lf-run", 6);
        List<WorkInfo> first = workManager.getWorkInfosForUniqueWork("lifi-order-lf-run-0").get();
        assertEquals(1, first.size());
        assertEquals(WorkInfo.State.ENQUEUED, first.get(0).getState());
        assertEquals(1, workManager.getWorkInfosForUniqueWork("lifi-order-lf-run-3").get().size());
        assertTrue(workManager.getWorkInfosForUniqueWork("lifi-order-lf-run-7").get().isEmpty());
        // A periodic check covering all orders is registered alongside the per-order ones.
        assertEquals(1, workManager.getWorkInfosForUniqueWork("lifi-order-status-periodic").get().size());

        long now = System.currentTimeMillis();
        LifiOrderStore store = new LifiOrderStore(app);
        // Unsigned and two hours old, past the one-hour limit.
        store.save(order("lf-old", LifiOrderStatus.CREATED, "", now - TimeUnit.HOURS.toMillis(2)));
        // Unsigned but ten minutes old, still within the hour.
        store.save(order("lf-new", LifiOrderStatus.CREATED, "", now - TimeUnit.MINUTES.toMillis(10)));
        // Submitted with a source hash; its two hours of age do not get it cancelled.
        store.save(order("lf-run", LifiOrderStatus.SUBMITTED, "0x" + "ef".repeat(32), now - TimeUnit.HOURS.toMillis(2)));

        // A per-order run looks at that order only: the unsigned order older than an hour is cancelled.
        Map<String, Object> input = new HashMap<>();
        // The id is passed in upper case, the shortId form, yet the worker still finds and cancels
        // lf-old.
        input.put("lifi_order_id", "LF-OLD");
        input.put("lifi_order_attempt", 0);
        // Success here: cancelling an expired unsigned order needs no status call.
        assertEquals(ListenableWorker.Result.success(), WorkerRuns.run(app, LifiOrderStatusWorker.class, new Data(input)));
        assertEquals(LifiOrderStatus.CANCELLED, store.get("lf-old").status);
        // lf-run is untouched because this run looked at lf-old only.
        assertEquals(LifiOrderStatus.SUBMITTED, store.get("lf-run").status);

        // The periodic run covers all orders. The status call fails offline: the run fails, the
        // order is kept, and the order pending for over 30 minutes is announced once.
        assertEquals(ListenableWorker.Result.failure(), WorkerRuns.run(app, LifiOrderStatusWorker.class, Data.EMPTY));
        // At ten minutes old, lf-new is still under the hour and stays CREATED.
        assertEquals(LifiOrderStatus.CREATED, store.get("lf-new").status);
        LifiCrossChainOrder running = store.get("lf-run");
        assertEquals(LifiOrderStatus.SUBMITTED, running.status);
        assertEquals("0x" + "ef".repeat(32), running.sourceTxHash);
        // This flag marks the pending notice as sent for lf-run, so later runs do not announce it
        // again.
        assertTrue(app.getSharedPreferences("lifi_order_notifications", Context.MODE_PRIVATE).getBoolean("lf-run:pending", false));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Only lf-run, submitted two hours ago, is announced.
        assertEquals(1, shown.size());
        // Tapping it opens the order list with that order highlighted.
        assertEquals("LF-RUN", shadowOf(shown.get(0).contentIntent).getSavedIntent().getStringExtra("swap_order_highlight_id"));
    }

    /** A one-time check of a submitted order whose status call fails offline asks to be run again. */
    @Test
    public void aFailedOneTimeCheckIsRetried() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // Submitted just now with a hash, so it is neither expired nor past the 30-minute notice.
        new LifiOrderStore(app).save(order("lf-once", LifiOrderStatus.SUBMITTED, "0x" + "ab".repeat(32), System.currentTimeMillis()));
        Map<String, Object> input = new HashMap<>();
        input.put("lifi_order_id", "lf-once");
        // Attempt 1 of a one-time check: the failed status call makes it ask WorkManager for a
        // retry, whereas the periodic run above returned failure.
        input.put("lifi_order_attempt", 1);
        assertEquals(ListenableWorker.Result.retry(), WorkerRuns.run(app, LifiOrderStatusWorker.class, new Data(input)));
    }

    /**
     * Builds an order on a fixed route from chain 1 USDT to chain 56 USDT; 5000000 at 6 source
     * decimals is 5 USDT. The shortId is the id upper-cased with Locale.ROOT, so it does not vary
     * with the device locale.
     */
    private static LifiCrossChainOrder order(String id, LifiOrderStatus status, String hash, long createdAt)
    {
        LifiCrossChainOrder order = new LifiCrossChainOrder();
        order.id = id;
        order.shortId = id.toUpperCase(java.util.Locale.ROOT);
        order.quoteId = "q-" + id;
        order.providerTool = "across";
        order.status = status;
        order.sourceTxHash = hash;
        order.fromChainId = 1L;
        order.toChainId = 56L;
        order.fromBlockchain = "ETH";
        order.toBlockchain = "BSC";
        order.fromSymbol = "USDT";
        order.toSymbol = "USDT";
        order.fromDecimals = 6;
        order.toDecimals = 18;
        order.fromAmountRaw = "5000000";
        order.createdAt = createdAt;
        order.updatedAt = createdAt;
        return order;
    }
}
