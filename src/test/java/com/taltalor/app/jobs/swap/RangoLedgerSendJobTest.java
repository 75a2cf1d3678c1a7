/*
 * Checks what follows once the Bitcoin deposit of a Rango swap has been broadcast. The test places
 * an order inside a prepared swap on the view model and hands a transaction id to the broadcast
 * handler. It then reads the results from the order store, WorkManager, the snapshot store, the
 * app's broadcasts and the view model's event.
 */
package com.taltalor.app.jobs.swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.work.WorkManager;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.multichain.MultichainRefresher;
import com.taltalor.app.swap.rango.RangoCrossChainOrder;
import com.taltalor.app.swap.rango.RangoOrderStatus;
import com.taltalor.app.swap.rango.RangoOrderStore;
import com.taltalor.app.swap.rango.RangoPreparedSwap;
import com.taltalor.app.swap.rango.RangoSwapService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.evmusdt.phone.DeviceRunner;

import unnamed.RangoBroadcastHandler;
import unnamed.RangoSwapViewModel;
import unnamed.SnapshotStore;

@RunWith(DeviceRunner.class)
public class RangoLedgerSendJobTest
{
    private static final String WALLET = "0x9858effd232b4033e47d90003d41ec34ecaeda94";

    @Test
    public void sentBitcoinDepositRecordsTheOrderFollowsItAndRefreshesTheAccounts() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // A saved snapshot for the wallet, so the null read at the end shows that the handler
        // removed it.
        SnapshotStore.save(app, WALLET, 300_000L, 0L);
        RangoOrderStore store = new RangoOrderStore(app);
        // Only the swap service and the application are supplied; the other collaborators are
        // null, and this path runs without them.
        RangoSwapViewModel swap = new RangoSwapViewModel(new RangoSwapService(store), null, null, null, null, null, app);
        RangoCrossChainOrder order = new RangoCrossChainOrder();
        order.id = "rg-btc";
        order.shortId = "RG-BTC";
        order.requestId = "req-btc";
        order.fromBlockchain = "BTC";
        order.toBlockchain = "ETH";
        // 110000 in the smallest unit is 0.0011 BTC.
        order.fromAmountRaw = "110000";
        swap.preparedSwap = new RangoPreparedSwap(null, null, order, false);

        // What RangoSignCallback hands on once the signed PSBT is accepted by the Esplora host.
        String txid = "9f".repeat(32);
        new RangoBroadcastHandler(swap, new Wallet(WALLET), 2).accept(txid);

        RangoCrossChainOrder saved = store.get("rg-btc");
        // The order moves to SUBMITTED and keeps the txid as its source hash.
        assertEquals(RangoOrderStatus.SUBMITTED, saved.status);
        assertEquals(txid, saved.sourceTxHash);
        // Attempt 0 of the order's status checks is enqueued under the order's own name.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("rango-order-rg-btc-0").get().size());
        // The Bitcoin balance is fetched anew and Home's accounts are told to refresh.
        assertNull(SnapshotStore.load(app, WALLET));
        // The last broadcast the app sent is the refresh request for this wallet.
        Intent refresh = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(MultichainRefresher.ACTION_REFRESH, refresh.getAction());
        assertEquals(WALLET, refresh.getStringExtra(MultichainRefresher.EXTRA_ADDRESS));
        // The handler also posts an event to the view model.
        assertTrue(swap.eventLiveData.getValue() != null);
    }
}
