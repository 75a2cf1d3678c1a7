/*
 * Checks the periodic swap order status job and one run of SwapOrderStatusWorker when no receipt
 * can be fetched. The test reads the unique periodic work "swap-order-status" from WorkManager,
 * then saves a completed and a submitted order dated an hour back. It runs the worker through
 * WorkerRuns and confirms that the result is retry, both orders are unchanged, and no notification
 * or "swap_order_notifications" entry was written.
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
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.taltalor.app.swap.SwapOrder;
import com.taltalor.app.swap.SwapOrderStatus;
import com.taltalor.app.swap.SwapOrderStatusWorker;
import com.taltalor.app.swap.SwapOrderStore;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.evmusdt.phone.DeviceRunner;

import unnamed.NetworkRegistry;

@RunWith(DeviceRunner.class)
public class SwapOrderStatusJobTest
{
    @Test
    public void statusRunKeepsUnreachableOrdersAndAsksForARetry() throws Exception
    {
        // Registers an RPC list for chain 1, the chain both orders use.
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

        // The App schedules the periodic check every 15 minutes under one unique name.
        List<WorkInfo> periodic = WorkManager.getInstance(app).getWorkInfosForUniqueWork("swap-order-status").get();
        assertEquals(1, periodic.size());
        // 15 minutes is 900000 ms, which is also WorkManager's minimum repeat interval for
        // periodic work.
        assertEquals(TimeUnit.MINUTES.toMillis(15), periodic.get(0).getPeriodicityInfo().getRepeatIntervalMillis());

        SwapOrderStore store = new SwapOrderStore(app);
        // The same past time goes into createdAt and updatedAt, so an unchanged updatedAt after
        // the run shows no new update time was stamped.
        long hourAgo = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(1);
        // The completed order has no hash; the submitted one has a 64-hex-digit hash to look up.
        store.save(order("st-done", "SW-DONE", SwapOrderStatus.COMPLETED, null, hourAgo));
        store.save(order("st-sent", "SW-SENT", SwapOrderStatus.SUBMITTED, "0x" + "cd".repeat(32), hourAgo));

        // The receipt can't be fetched offline: the run asks to be retried and the order stays as
        // it was, with no notification for either order.
        ListenableWorker.Result result = WorkerRuns.run(app, SwapOrderStatusWorker.class, Data.EMPTY);
        // This worker asks for a retry when it cannot reach the chain, where the Rango worker
        // reports failure.
        assertEquals(ListenableWorker.Result.retry(), result);
        SwapOrder sent = store.get("st-sent");
        assertEquals(SwapOrderStatus.SUBMITTED, sent.status);
        assertEquals(hourAgo, sent.updatedAt);
        assertEquals(SwapOrderStatus.COMPLETED, store.get("st-done").status);
        // The "swap_order_notifications" preferences stay empty as well.
        assertTrue(app.getSharedPreferences("swap_order_notifications", Context.MODE_PRIVATE).getAll().isEmpty());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    /**
     * Builds a chain-1 USDT to ETH order; hash may be null, and time sets both timestamps.
     */
    private static SwapOrder order(String id, String shortId, SwapOrderStatus status, String hash, long time)
    {
        SwapOrder order = new SwapOrder();
        order.id = id;
        order.shortId = shortId;
        order.quoteId = id;
        order.fromChainId = 1L;
        order.toChainId = 1L;
        order.fromTokenSymbol = "USDT";
        order.toTokenSymbol = "ETH";
        order.fromAmount = "1000000";
        order.sourceTxHash = hash;
        order.status = status;
        order.createdAt = time;
        order.updatedAt = time;
        return order;
    }
}
