/*
 * Checks that the swap order history screen lists one stored order from each of SwapOrderStore,
 * RangoOrderStore and LifiOrderStore, and highlights the one named in the intent. The test saves
 * the orders, opens SwapOrdersActivity with "swap_order_highlight_id" and pumps the main looper
 * until three rows appear. It reads each row's first TextView through rowText. The asserts fix the
 * row order as swap, Rango, LI.FI, tie the highlight to a row's background color, and count all
 * three in-flight orders in the sync status line.
 */
package com.taltalor.app.jobs.swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.swap.SwapOrder;
import com.taltalor.app.swap.SwapOrderStatus;
import com.taltalor.app.swap.SwapOrderStore;
import com.taltalor.app.swap.lifi.LifiCrossChainOrder;
import com.taltalor.app.swap.lifi.LifiOrderStatus;
import com.taltalor.app.swap.lifi.LifiOrderStore;
import com.taltalor.app.swap.rango.RangoCrossChainOrder;
import com.taltalor.app.swap.rango.RangoOrderStatus;
import com.taltalor.app.swap.rango.RangoOrderStore;
import com.taltalor.app.ui.SwapOrdersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.evmusdt.phone.DeviceRunner;

import unnamed.NetworkRegistry;

@RunWith(DeviceRunner.class)
public class SwapOrdersJobTest
{
    @Test
    public void historyListsTheStoredOrdersOfAllThreeKindsAndHighlightsOne() throws Exception
    {
        // Registers an RPC list for chain 1, the source chain of all three orders.
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        Application app = RuntimeEnvironment.getApplication();
        // One minute back, shared by all three orders as both creation and update time.
        long created = System.currentTimeMillis() - 60_000L;

        SwapOrder swap = new SwapOrder();
        swap.id = "sw-list";
        swap.shortId = "SW-LIST1";
        swap.fromChainId = 1L;
        swap.toChainId = 1L;
        swap.fromTokenSymbol = "USDT";
        swap.toTokenSymbol = "ETH";
        swap.fromAmount = "25";
        swap.sourceTxHash = "0x" + "aa".repeat(32);
        swap.status = SwapOrderStatus.SUBMITTED;
        swap.createdAt = created;
        swap.updatedAt = created;
        new SwapOrderStore(app).save(swap);

        RangoCrossChainOrder rango = new RangoCrossChainOrder();
        rango.id = "rg-list";
        rango.shortId = "RG-LIST1";
        rango.requestId = "req-list";
        rango.providerTitle = "Across";
        rango.status = RangoOrderStatus.RUNNING;
        rango.sourceTxHash = "0x" + "bb".repeat(32);
        rango.fromBlockchain = "ETH";
        rango.toBlockchain = "BSC";
        rango.fromSymbol = "USDT";
        rango.toSymbol = "USDT";
        rango.fromDecimals = 6;
        // 1500000 raw with 6 decimals is 1.5, which the row shows as "Amount: 1.5".
        rango.fromAmountRaw = "1500000";
        rango.sourceChainId = 1;
        rango.createdAt = created;
        rango.updatedAt = created;
        new RangoOrderStore(app).save(rango);

        LifiCrossChainOrder lifi = new LifiCrossChainOrder();
        lifi.id = "lf-list";
        lifi.shortId = "LF-LIST1";
        lifi.providerTool = "stargate";
        lifi.status = LifiOrderStatus.SUBMITTED;
        lifi.sourceTxHash = "0x" + "cc".repeat(32);
        lifi.fromChainId = 1L;
        lifi.toChainId = 56L;
        lifi.fromBlockchain = "ETH";
        lifi.toBlockchain = "BSC";
        lifi.fromSymbol = "USDT";
        lifi.toSymbol = "USDT";
        lifi.fromDecimals = 6;
        // 2000000 raw with 6 decimals is 2, which the row shows as "Amount: 2" with no trailing
        // zeros.
        lifi.fromAmountRaw = "2000000";
        lifi.createdAt = created;
        lifi.updatedAt = created;
        new LifiOrderStore(app).save(lifi);

        // The highlight is picked by short id, "LF-LIST1", not by the order id.
        Intent intent = new Intent(app, SwapOrdersActivity.class).putExtra("swap_order_highlight_id", "LF-LIST1");
        SwapOrdersActivity screen = Robolectric.buildActivity(SwapOrdersActivity.class, intent).setup().get();
        // The title the screen sets shows in its toolbar.
        assertEquals(screen.getString(R.string.title_swap_orders), ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        LinearLayout list = screen.findViewById(R.id.swap_order_list);
        // Up to 100 rounds of 50 ms, about 5 seconds, until the list has three rows.
        for (int i = 0; i < 100 && list.getChildCount() < 3; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(3, list.getChildCount());
        // With rows present, the empty-list view is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.empty_swap_orders).getVisibility());
        // All three orders share one creation time, so the asserted order of rows (swap, Rango,
        // LI.FI) does not come from differing dates.
        String swapText = rowText(list, 0);
        assertTrue(swapText, swapText.contains("Order: SW-LIST1") && swapText.contains("Status: SUBMITTED"));
        String rangoText = rowText(list, 1);
        assertTrue(rangoText, rangoText.contains("Order: RG-LIST1") && rangoText.contains("Amount: 1.5"));
        String lifiText = rowText(list, 2);
        assertTrue(lifiText, lifiText.contains("Order: LF-LIST1") && lifiText.contains("LI.FI") && lifiText.contains("Amount: 2"));

        // Only the row named by the caller is highlighted.
        int highlight = app.getColor(R.color.surface_quaternary);
        assertEquals(highlight, ((ColorDrawable) list.getChildAt(2).getBackground()).getColor());
        assertNotEquals(highlight, ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());

        // All three orders are still in flight, so the screen says it is syncing them.
        TextView sync = screen.findViewById(R.id.swap_order_sync_status);
        // SUBMITTED, RUNNING and SUBMITTED all count as pending, which gives "3 pending orders".
        assertEquals(View.VISIBLE, sync.getVisibility());
        assertTrue(sync.getText().toString(), sync.getText().toString().contains("3 pending orders"));
    }

    private static String rowText(LinearLayout list, int index)
    {
        // Each row must be a LinearLayout whose first child is the TextView holding the row's
        // text; any other layout throws ClassCastException.
        return ((TextView) ((LinearLayout) list.getChildAt(index)).getChildAt(0)).getText().toString();
    }
}
