/*
 * Checks the swap fee reconciliation worker against three completed swaps: one with an unchecked
 * ERC-20 platform fee, one already MATCHED and one with a zero fee. The test first runs the worker
 * with "feeReconciliationEnabled" set to false and sees nothing stamped. It then removes the flag
 * and runs again; offline, the on-chain check of the ERC-20 fee fails. The store is read back for
 * each order's reconciliation fields, and the notification shadow for the single alert and its
 * content intent.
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

import com.taltalor.app.swap.SwapFeeReconciliationStatus;
import com.taltalor.app.swap.SwapFeeReconciliationWorker;
import com.taltalor.app.swap.SwapOrder;
import com.taltalor.app.swap.SwapOrderStatus;
import com.taltalor.app.swap.SwapOrderStore;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.evmusdt.phone.DeviceRunner;

import unnamed.NetworkRegistry;

@RunWith(DeviceRunner.class)
public class SwapFeeReconciliationJobTest
{
    /**
     * The USDT token address, used as the platform fee token, so the fee is an ERC-20 amount.
     */
    private static final String USDT = "0xdAC17F958D2ee523a2206206994597C13D831ec7";

    @Test
    public void reconciliationRechecksFeeOrdersAndReportsAFailedCheck() throws Exception
    {
        // Registers an RPC list for chain 1, the chain every order is on.
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SwapOrderStore store = new SwapOrderStore(app);
        // The orders differ only in fee amount and existing reconciliation status: "3000" raw with
        // 6 decimals is 0.003 USDT, and "0" means no platform fee.
        store.save(order("fee-erc20", "SW-FEE20", "3000", null));
        store.save(order("fee-matched", "SW-MATCH", "3000", SwapFeeReconciliationStatus.MATCHED.name()));
        store.save(order("fee-none", "SW-NOFEE", "0", null));

        // The remote flag turns the job off: nothing is touched.
        app.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit()
                .putString("features", "{\"feeReconciliationEnabled\":false}").commit();
        // With the flag false, the run still reports success, and the unchecked order's time stays
        // 0, meaning it was never checked.
        assertEquals(ListenableWorker.Result.success(), WorkerRuns.run(app, SwapFeeReconciliationWorker.class, Data.EMPTY));
        assertEquals(0L, store.get("fee-erc20").feeReconciliationTime);

        // The key is removed rather than set to true, so the second run shows the job works when
        // the flag is absent.
        app.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit().remove("features").commit();
        assertEquals(ListenableWorker.Result.success(), WorkerRuns.run(app, SwapFeeReconciliationWorker.class, Data.EMPTY));

        // The ERC-20 fee can't be checked on chain offline: the order is saved as FAILED and the
        // user is told.
        SwapOrder checked = store.get("fee-erc20");
        // A failed check is still stored: the status is FAILED, the time is above 0 and the
        // partner amount is empty.
        assertEquals(SwapFeeReconciliationStatus.FAILED.name(), checked.feeReconciliationStatus);
        assertTrue(checked.feeReconciliationTime > 0L);
        assertEquals("", checked.feePartnerAmountRaw);
        // Matched orders and orders without a platform fee are left alone.
        assertEquals(0L, store.get("fee-matched").feeReconciliationTime);
        assertEquals(SwapFeeReconciliationStatus.MATCHED.name(), store.get("fee-matched").feeReconciliationStatus);
        assertEquals(0L, store.get("fee-none").feeReconciliationTime);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification appears, for the failed order. Its text and its content
        // intent's "swap_order_highlight_id" extra both carry SW-FEE20, the key the order history
        // screen uses to highlight a row.
        assertEquals(1, shown.size());
        assertTrue(String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)).contains("SW-FEE20"));
        assertEquals("SW-FEE20", shadowOf(shown.get(0).contentIntent).getSavedIntent().getStringExtra("swap_order_highlight_id"));
    }

    /**
     * Builds a COMPLETED chain-1 order with a source hash, fee recipient and USDT fee token.
     * feeRaw goes into both platformFeeAmountRaw and the platformFee amount in quoteJson, so the
     * two always agree. A null reconciliation means not yet checked.
     */
    private static SwapOrder order(String id, String shortId, String feeRaw, String reconciliation)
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
        order.walletAddress = "0x1111111111111111111111111111111111111111";
        order.sourceTxHash = "0x" + "ab".repeat(32);
        order.platformFeeRecipient = "0x0000000000000000000000000000000000000001";
        order.platformFeeTokenAddress = USDT;
        order.platformFeeTokenSymbol = "USDT";
        order.platformFeeTokenDecimals = 6;
        order.platformFeeAmountRaw = feeRaw;
        order.feeReconciliationStatus = reconciliation;
        order.quoteJson = "{\"platformFee\":{\"amount\":\"" + feeRaw + "\"}}";
        order.status = SwapOrderStatus.COMPLETED;
        order.createdAt = System.currentTimeMillis();
        order.updatedAt = order.createdAt;
        return order;
    }
}
