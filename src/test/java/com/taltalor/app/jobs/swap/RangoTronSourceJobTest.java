package com.taltalor.app.jobs.swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.google.android.material.textfield.TextInputLayout;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.ui.RangoQuoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.evmusdt.phone.DeviceRunner;

@RunWith(DeviceRunner.class)
public class RangoTronSourceJobTest
{
    private static final String WALLET = "0x9858effd232b4033e47d90003d41ec34ecaeda94";

    @Test
    public void tronUsdtToEthereumIsRefusedUnderTheMinimumAndQuotedAbove() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit()
                .putString("features", "{\"rangoEnabled\":true}").commit();
        Intent intent = new Intent(app, RangoQuoteActivity.class)
                .putExtra("wallet", new Wallet(WALLET))
                .putExtra("rango_source_symbol", "USDT")
                .putExtra("rango_source_address", "TR7NHqjeKQxGTCi8q8ZY4pL8otSzgjLj6t")
                .putExtra("rango_source_decimals", 6)
                .putExtra("rango_source_tron_address", "TUEZSdKsoDHQMeZwihtdoBiN46zxhGWYdH")
                .putExtra("rango_destination_asset", "Ethereum · USDT");
        RangoQuoteActivity screen = Robolectric.buildActivity(RangoQuoteActivity.class, intent).setup().get();
        TextInputLayout amountLayout = screen.findViewById(R.id.rango_amount_layout);
        EditText amount = screen.findViewById(R.id.rango_amount);
        View getQuotes = screen.findViewById(R.id.rango_get_quotes);

        // The swappers' limits are read in units of the asset sent: under 0.001 USDT is refused.
        amount.setText("0.0005");
        for (int i = 0; i < 200 && amountLayout.getError() == null; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Minimum for this route: 0.001 USDT", String.valueOf(amountLayout.getError()));
        assertFalse(getQuotes.isEnabled());

        // 20 USDT, once the TRON balance is in, is quoted from the market less XO Swap's fee.
        amount.setText("20");
        for (int i = 0; i < 200 && !getQuotes.isEnabled(); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        getQuotes.performClick();
        ViewGroup quotes = screen.findViewById(R.id.rango_quote_container);
        for (int i = 0; i < 200 && !text(quotes).contains("Receive"); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(text(quotes), text(quotes).contains("Receive 19.92 USDT"));
        assertTrue(text(quotes).contains("XO Swap"));
    }

    private static String text(View view)
    {
        if (view instanceof TextView)
        {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
