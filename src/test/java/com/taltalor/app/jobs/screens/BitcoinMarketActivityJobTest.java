/*
 * Drives the Bitcoin market screen through three remote-config states in turn. For each state it
 * applies JSON to a RemoteConfig built on the test application and then launches a fresh activity.
 * The first two states expect the activity to finish during setup. The third expects it to stay
 * open, then polls the main looper until the offline price result reaches the views.
 * awaitStartFetch joins any thread named RemoteConfigRefresh before the test applies its own
 * config.
 */
package com.taltalor.app.jobs.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.App;
import com.taltalor.app.ui.BitcoinMarketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.RemoteConfig;

@RunWith(DeviceRunner.class)
public class BitcoinMarketActivityJobTest
{
    /**
     * Joins each live thread named "RemoteConfigRefresh", waiting at most 5 seconds for each, and
     * returns at once if there is none.
     */
    private static void awaitStartFetch() throws InterruptedException
    {
        for (Thread thread : Thread.getAllStackTraces().keySet())
        {
            if ("RemoteConfigRefresh".equals(thread.getName()))
            {
                thread.join(5000);
            }
        }
    }

    /**
     * The screen closes when the remote flag is off or the kill switch is on; when it is on
     * and the price servers cannot be reached, it says the price is unavailable and hides the
     * change line and the 24 h stats panel.
     */
    @Test
    public void closesOnRemoteGatesAndShowsUnavailableWhenOffline() throws Exception
    {
        // The config below is built on this same application object, so each activity launched
        // afterwards sees the JSON applied just before it.
        App app = (App) RuntimeEnvironment.getApplication();
        awaitStartFetch();
        RemoteConfig config = new RemoteConfig(app);

        config.applyRemoteConfig("{\"killSwitch\":false,\"features\":{\"bitcoinMarketEnabled\":false}}");
        BitcoinMarketActivity off = Robolectric.buildActivity(BitcoinMarketActivity.class).setup().get();
        assertTrue(off.isFinishing());
        // The off state finishes before its content holds the price view, so the lookup is
        // expected to return null.
        assertNull(off.findViewById(R.id.bitcoin_market_price));

        config.applyRemoteConfig("{\"killSwitch\":true,\"features\":{\"bitcoinMarketEnabled\":true}}");
        BitcoinMarketActivity killed = Robolectric.buildActivity(BitcoinMarketActivity.class).setup().get();
        assertTrue(killed.isFinishing());

        config.applyRemoteConfig("{\"killSwitch\":false,\"features\":{\"bitcoinMarketEnabled\":true}}");
        BitcoinMarketActivity market = Robolectric.buildActivity(BitcoinMarketActivity.class).setup().get();
        assertFalse(market.isFinishing());

        String unavailable = market.getString(R.string.price_unavailable);
        // Polls for up to 400 rounds of 50 ms, about 20 seconds. Each round idles the main looper
        // so posted results reach the views, and the loop stops early once the stats spinner is
        // gone and the price reads unavailable.
        for (int i = 0; i < 400; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (market.statsProgress.getVisibility() == View.GONE
                    && unavailable.equals(market.priceView.getText().toString()))
            {
                break;
            }
        }
        // Checked again after the loop, so running out of rounds fails here rather than passing
        // quietly.
        assertEquals(unavailable, market.priceView.getText().toString());
        assertEquals(View.GONE, market.priceChangeView.getVisibility());
        assertEquals(View.GONE, market.statsProgress.getVisibility());
        assertEquals(View.GONE, market.statsView.getVisibility());
    }
}
