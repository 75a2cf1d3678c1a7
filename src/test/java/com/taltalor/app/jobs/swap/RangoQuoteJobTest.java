/*
 * Drives the Rango quote screen through its remote feature flag, its prefilled fields, slippage
 * validation and a quote request that no server answers. The test builds the activity twice from
 * one intent. The first time there is no "features" entry and the screen finishes at once; the
 * second time "rangoEnabled" has been written to the "remote_config" preferences. It then types
 * slippage values, clicks the quote button and pumps the main looper until the progress view
 * hides. Last, it reads the screen's slippagePercent and lastDiagnostic fields to see what the
 * request carried.
 */
package com.taltalor.app.jobs.swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.ui.RangoQuoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.evmusdt.phone.DeviceRunner;

import unnamed.NetworkRegistry;

@RunWith(DeviceRunner.class)
public class RangoQuoteJobTest
{
    private static final String WALLET = "0x3333333333333333333333333333333333333333";
    private static final String USDT = "0xdAC17F958D2ee523a2206206994597C13D831ec7";

    @Test
    public void quoteNeedsTheRemoteFlagValidSlippageAndShowsAFailedRequest() throws Exception
    {
        // Registers an RPC list for chain id 1, the source chain the intent names.
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        Application app = RuntimeEnvironment.getApplication();
        // The intent carries the wallet, source chain 1 with the USDT token address and its 6
        // decimals, a destination label and an amount of 5 to prefill.
        Intent intent = new Intent(app, RangoQuoteActivity.class)
                .putExtra("wallet", new Wallet(WALLET))
                .putExtra("rango_source_chain_id", 1L)
                .putExtra("rango_source_symbol", "USDT")
                .putExtra("rango_source_address", USDT)
                .putExtra("rango_source_decimals", 6)
                .putExtra("rango_destination_asset", "BNB Chain · USDT")
                .putExtra("rango_prefill_amount", "5");

        // Rango is off unless the remote config turns it on.
        assertTrue(Robolectric.buildActivity(RangoQuoteActivity.class, intent).setup().get().isFinishing());

        // commit() writes synchronously, so the activity built on the next line already sees the
        // flag.
        app.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit()
                .putString("features", "{\"rangoEnabled\":true}").commit();
        RangoQuoteActivity screen = Robolectric.buildActivity(RangoQuoteActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        // The source button shows "Ethereum · USDT", built from chain 1 and the symbol, while the
        // destination button shows the passed label as is.
        assertEquals("Ethereum · USDT", ((Button) screen.findViewById(R.id.rango_from_asset)).getText().toString());
        assertEquals("BNB Chain · USDT", ((Button) screen.findViewById(R.id.rango_to_asset)).getText().toString());
        // The recipient is the wallet's own address on the EVM destination, and the amount is prefilled.
        assertEquals(WALLET, ((EditText) screen.findViewById(R.id.rango_destination_address)).getText().toString());
        View getQuotes = screen.findViewById(R.id.rango_get_quotes);
        assertTrue(getQuotes.isEnabled());

        TextView status = screen.findViewById(R.id.rango_status);
        EditText slippage = screen.findViewById(R.id.rango_slippage);
        // A slippage of 9 is rejected with the invalid-slippage message before any loading starts;
        // 1 is accepted below.
        slippage.setText("9");
        getQuotes.performClick();
        assertEquals(screen.getString(R.string.rango_invalid_slippage), status.getText().toString());

        slippage.setText("1");
        getQuotes.performClick();
        assertEquals(screen.getString(R.string.rango_loading_quotes), status.getText().toString());
        View progress = screen.findViewById(R.id.rango_progress);
        // Polls up to 150 times with 50 ms sleeps, about 7.5 seconds, idling the main looper each
        // time so posted results are delivered; it stops as soon as the progress view is no longer
        // VISIBLE.
        for (int i = 0; i < 150 && progress.getVisibility() == View.VISIBLE; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // No server answers: the loading state ends with the error, and a new request can be made.
        assertEquals(View.GONE, progress.getVisibility());
        assertNotEquals(screen.getString(R.string.rango_loading_quotes), status.getText().toString());
        assertTrue(getQuotes.isEnabled());
        // slippagePercent keeps the text as entered, "1".
        assertEquals("1", screen.slippagePercent);
        // The request was asked with the slippage, from the wallet's address, to the recipient.
        assertEquals("1", screen.lastDiagnostic.slippage);
        // The diagnostic shortens addresses to the first six and last four characters joined by
        // "...", so WALLET becomes "0x3333...3333". Source and destination match because the
        // recipient defaulted to the wallet's own address.
        assertEquals("0x3333...3333", screen.lastDiagnostic.sourceAddress);
        assertEquals("0x3333...3333", screen.lastDiagnostic.destinationAddress);
    }
}
