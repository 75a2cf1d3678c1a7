/*
 * Checks the Bitcoin source of the LI.FI quote screen by calling its balance and error callbacks
 * directly, with no network. A balance result built from two coins must write both the spendable
 * amount and the total into the balance line. A quote refusal that names a satoshi amount must set
 * the retry flag and show the progress view.
 */
package com.taltalor.app.jobs.swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.swap.lifi.LifiApiClient;
import com.taltalor.app.ui.LifiQuoteActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.evmusdt.phone.DeviceRunner;

import unnamed.ActivityCallback;
import unnamed.BalanceUpdateConsumer;
import unnamed.BaseFeature;
import unnamed.TimestampedEntry;
import unnamed.Utxo;

@RunWith(DeviceRunner.class)
public class LifiBitcoinFundingJobTest
{
    /**
     * A bech32 SegWit address, used as the quote's source address.
     */
    private static final String ADDRESS = "bc1qcr8te4kr609gcawutmrza0j4xv80jy8z306fyu";

    @Test
    public void theBalanceLineNamesTheAddressTotalAndARefusalNamingSatsLooksAtTheCoins() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, LifiQuoteActivity.class)
                .putExtra("wallet", new Wallet("0x9858effd232b4033e47d90003d41ec34ecaeda94"))
                .putExtra("lifi_source_display_name", "Bitcoin \u00B7 BTC")
                .putExtra("lifi_source_address", ADDRESS)
                .putExtra("lifi_source_bitcoin_descriptor", "wpkh([73c5da0a/84'/0'/0']xpub6CatWdiZiodmUeTDp8LT5or8nmbKNcuyv"
                        + "z7WyksVFkKB4RHwCD3XyuvPEbvqAQY3rAPshWcMLoP2fMFMKHPJ4ZeZXYVUhLv1VMrjPC7PW6V/0/*)");
        LifiQuoteActivity screen = Robolectric.buildActivity(LifiQuoteActivity.class, intent).setup().get();
        // Runs work that setup posted to the main looper before the callbacks are invoked.
        shadowOf(Looper.getMainLooper()).idle();

        // The address's two coins as the balance read totals them; the first figure is what a send may spend.
        ArrayList<Object> coins = new ArrayList<>(Arrays.asList(new Utxo("aa".repeat(32), 0, 150_000L, null),
                new Utxo("bb".repeat(32), 1, 100_000L, null)));
        // Bumps the screen's request counter and hands the new value to the consumer, so this
        // result counts as the answer to the latest request.
        int request = ++screen.balanceRequestId;
        new BalanceUpdateConsumer(screen, request, 4).accept(
                new TimestampedEntry(BaseFeature.selectUtxos(1L, ADDRESS, coins, Collections.emptySet()), 248_398L));
        // 248398 sats is 0.00248398 BTC, the spendable figure. The coins total 150000 + 100000 =
        // 250000 sats, or 0.0025 BTC, shown in parentheses.
        assertEquals("Balance: 0.00248398 BTC on this address (0.0025)",
                ((TextView) screen.findViewById(R.id.lifi_source_balance)).getText().toString());

        // LI.FI refuses the quote naming the satoshis the address lacks: the screen looks up its coins once.
        new ActivityCallback(screen, 4).accept(new LifiApiClient.LifiHttpException(400, 1004,
                "The source address cannot fund this transfer: 1012523 sats required (amount and network fee)"));
        // The flag records that a coin lookup was started after the refusal.
        assertTrue(screen.bitcoinFundingRetried);
        // The progress view shows because that lookup is under way.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lifi_progress).getVisibility());
    }
}
