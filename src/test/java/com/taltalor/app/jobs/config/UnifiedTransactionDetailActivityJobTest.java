/*
 * Builds UnifiedTransactionDetailActivity from intents carrying unified_* extras and reads its
 * TextViews through a small helper. The first test sets every extra. It checks each field,
 * including the formatted time, the direction label, amount joined with symbol and a shortened
 * counterparty. Both explorer buttons must start ACTION_VIEW intents with their URLs. The second
 * test passes only a symbol and a related network. It checks the N/A fallbacks, the send label,
 * the hidden related section and that the explorer button starts nothing.
 */
package com.taltalor.app.jobs.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.ui.UnifiedTransactionDetailActivity;

import java.text.DateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The unified transaction detail shows the unified_* extras the activity list puts, opens
 * the explorer links, and shows N/A and no related section when the extras are missing.
 */
@RunWith(DeviceRunner.class)
public class UnifiedTransactionDetailActivityJobTest
{
    /**
     * Casts the found view to TextView, so it suits only ids whose views are TextViews; any other
     * view type throws ClassCastException.
     */
    private static String text(UnifiedTransactionDetailActivity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGivenExtrasAndOpensTheExplorers()
    {
        // Epoch milliseconds passed as a long extra.
        long time = 1767225600000L;
        String counterparty = "TQn9Y2khEsLJW1ChVWFMSMeRDow5KcbLSE";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnifiedTransactionDetailActivity.class);
        intent.putExtra("unified_network", "TRON");
        intent.putExtra("unified_hash", "4f1c0e77aa");
        intent.putExtra("unified_status", "Confirmed");
        intent.putExtra("unified_timestamp", time);
        // "in" is expected to show the receive string.
        intent.putExtra("unified_direction", "in");
        intent.putExtra("unified_symbol", "USDT");
        // Shown together with the symbol as "12.5 USDT".
        intent.putExtra("unified_amount", "12.5");
        intent.putExtra("unified_counterparty", counterparty);
        intent.putExtra("unified_source", "LI.FI");
        intent.putExtra("unified_order_id", "order-7");
        intent.putExtra("unified_explorer", "https://tronscan.org/#/transaction/4f1c0e77aa");
        // Network, hash and explorer for the related transaction are all set, so the related
        // section is expected to show.
        intent.putExtra("unified_related_network", "Ethereum");
        intent.putExtra("unified_related_hash", "0xabc123");
        intent.putExtra("unified_related_explorer", "https://etherscan.io/tx/0xabc123");

        UnifiedTransactionDetailActivity activity =
                Robolectric.buildActivity(UnifiedTransactionDetailActivity.class, intent).setup().get();

        assertEquals("TRON", text(activity, R.id.unified_network));
        assertEquals("4f1c0e77aa", text(activity, R.id.unified_hash));
        assertEquals("Confirmed", text(activity, R.id.unified_status));
        // The expected text uses the same default date-time format, so the check holds in any
        // locale or time zone.
        assertEquals(DateFormat.getDateTimeInstance().format(new Date(time)), text(activity, R.id.unified_time));
        assertEquals(activity.getString(R.string.receive), text(activity, R.id.unified_direction));
        assertEquals("12.5 USDT", text(activity, R.id.unified_amount));
        String shownCounterparty = text(activity, R.id.unified_counterparty);
        // Only the first six and last four characters are checked, so the assertion does not
        // depend on how the middle is shortened.
        assertTrue(shownCounterparty, shownCounterparty.startsWith("TQn9Y2") && shownCounterparty.endsWith("bLSE"));
        assertEquals("LI.FI", text(activity, R.id.unified_source));
        assertEquals("order-7", text(activity, R.id.unified_order_id));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unified_related_title).getVisibility());
        // Related network and hash appear in one view, on two lines.
        assertEquals("Ethereum\n0xabc123", text(activity, R.id.unified_related_hash));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unified_related_explorer).getVisibility());

        activity.findViewById(R.id.unified_explorer).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call yields the one
        // the related button starts.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://tronscan.org/#/transaction/4f1c0e77aa", opened.getDataString());
        activity.findViewById(R.id.unified_related_explorer).performClick();
        assertEquals("https://etherscan.io/tx/0xabc123", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void missingExtrasShowNotAvailableAndNoRelatedSection()
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnifiedTransactionDetailActivity.class);
        intent.putExtra("unified_symbol", "SOL");
        // A related network is given without a related hash, to show that the network alone does
        // not reveal the section.
        intent.putExtra("unified_related_network", "Solana");

        UnifiedTransactionDetailActivity activity =
                Robolectric.buildActivity(UnifiedTransactionDetailActivity.class, intent).setup().get();

        // N/A string every missing field falls back to.
        String na = activity.getString(R.string.NA);
        assertEquals(na, text(activity, R.id.unified_network));
        assertEquals(na, text(activity, R.id.unified_hash));
        assertEquals(na, text(activity, R.id.unified_time));
        assertEquals(na, text(activity, R.id.unified_counterparty));
        // With no direction extra the label is the send string.
        assertEquals(activity.getString(R.string.action_send), text(activity, R.id.unified_direction));
        // With no amount only the symbol shows, with no leading space.
        assertEquals("SOL", text(activity, R.id.unified_amount));
        // A related network without a related hash does not show the section.
        assertEquals(View.GONE, activity.findViewById(R.id.unified_related_title).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.unified_related_hash).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.unified_related_explorer).getVisibility());

        // With no explorer URL the button opens nothing.
        activity.findViewById(R.id.unified_explorer).performClick();
        // Null means no activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
