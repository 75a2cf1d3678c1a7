/*
 * Records four calls for two Solana endpoints through RpcMonitor, then opens the status screen.
 * The screen must show one TextView row per endpoint in rpc_status_list. The healthy row comes
 * first in text_primary; the failing one comes second in the negative colour and ends with its
 * last error. After one more call, refresh must update the failing row in place. Reset must empty
 * the rows and RpcStatisticsRepository while the screen stays open.
 */
package com.taltalor.app.jobs.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.App;
import com.taltalor.app.service.RpcMonitor;
import com.taltalor.app.service.RpcStatisticsRepository;
import com.taltalor.app.ui.RpcStatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The RPC status screen lists the statistics the RPC calls recorded, healthiest endpoint
 * first, refreshes them, and its reset clears the store.
 */
@RunWith(DeviceRunner.class)
public class RpcStatusActivityJobTest
{
    /**
     * Two distinct URLs give two rows, and each row's text begins with its URL.
     */
    private static final String GOOD = "https://good.solana.rpc.example/";
    private static final String BAD = "https://bad.solana.rpc.example/";

    @Test
    public void showsRecordedEndpointsRefreshesAndClears()
    {
        App app = (App) RuntimeEnvironment.getApplication();
        // Recorded as the Solana RPC client records each call.
        RpcMonitor.recordCall(BAD, "Solana", 900L, false, "HTTP 503");
        // Two failures give BAD 2 errors and no latency; the later error, HTTP 502, is the one its
        // row ends with.
        RpcMonitor.recordCall(BAD, "Solana", 900L, false, "HTTP 502");
        // Two successes, 120 ms then 80 ms, feed the weighted latency checked below.
        RpcMonitor.recordCall(GOOD, "Solana", 120L, true, null);
        RpcMonitor.recordCall(GOOD, "Solana", 80L, true, null);

        RpcStatusActivity activity = Robolectric.buildActivity(RpcStatusActivity.class).setup().get();
        LinearLayout list = activity.findViewById(R.id.rpc_status_list);
        TextView hint = activity.findViewById(R.id.rpc_status_hint);

        assertEquals(activity.getString(R.string.rpc_status_hint), hint.getText().toString());
        // Two rows, one per endpoint, not one per recorded call.
        assertEquals(2, list.getChildCount());
        // GOOD sits at index 0 although BAD was recorded first, so rows are ordered by health, not
        // by insertion.
        TextView goodRow = (TextView) list.getChildAt(0);
        String good = goodRow.getText().toString();
        assertTrue(good, good.startsWith(GOOD + " · Solana\n"));
        // 120 ms, then 80 ms weighted 0.3: 108 ms.
        assertTrue(good, good.contains("Latency: 108 ms · rate: 2 · errors: 0"));
        assertEquals(ContextCompat.getColor(activity, R.color.text_primary), goodRow.getCurrentTextColor());

        TextView badRow = (TextView) list.getChildAt(1);
        String bad = badRow.getText().toString();
        assertTrue(bad, bad.startsWith(BAD + " · Solana\n"));
        // In these rows "rate" matches the number of successful calls (2 for GOOD, 0 here, 1 after
        // the later success), and latency is Unknown without a success.
        assertTrue(bad, bad.contains("Latency: Unknown · rate: 0 · errors: 2"));
        assertTrue(bad, bad.endsWith("\nHTTP 502"));
        assertEquals(ContextCompat.getColor(activity, R.color.negative), badRow.getCurrentTextColor());

        // A refresh shows new calls without duplicating rows.
        RpcMonitor.recordCall(BAD, "Solana", 50L, true, null);
        activity.findViewById(R.id.rpc_status_refresh).performClick();
        assertEquals(2, list.getChildCount());
        // After a single 50 ms success the latency reads 50 ms as is. The 2 earlier errors stay,
        // and the row remains at index 1 below GOOD.
        assertTrue(((TextView) list.getChildAt(1)).getText().toString().contains("Latency: 50 ms · rate: 1 · errors: 2"));

        activity.findViewById(R.id.rpc_status_reset).performClick();
        assertEquals(0, list.getChildCount());
        assertEquals(activity.getString(R.string.rpc_status_empty), hint.getText().toString());
        assertTrue(RpcStatisticsRepository.loadStatistics(app).isEmpty());
        // Reset clears data only; the activity is not finished.
        assertFalse(activity.isFinishing());
    }
}
