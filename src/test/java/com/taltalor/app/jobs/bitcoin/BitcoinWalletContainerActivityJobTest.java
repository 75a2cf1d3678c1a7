/*
 * Seeds a wallet's HD account key, one watch-only account built on the same extended key and a
 * fresh balance snapshot, then opens the account pager and checks its first page. The page
 * counter, the HD badge, the first receive address and the 0.0015 balance must all come from the
 * stored data. Opening the pager also rewrites the watch-only entry in its preferences, which the
 * test reads back to check the descriptor and the label.
 */
package com.taltalor.app.jobs.bitcoin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.ui.BitcoinWalletContainerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.evmusdt.phone.DeviceRunner;

import unnamed.GasCostFormatter;

/** The account pager lists the wallet's HD account and its watch-only accounts. */
@RunWith(DeviceRunner.class)
public class BitcoinWalletContainerActivityJobTest
{
    private static final String WALLET = "0x9858EfFD232B4033E47d90003D41EC34EcaEda94";
    private static final String XPUB = "xpub6CatWdiZiodmUeTDp8LT5or8nmbKNcuyvz7WyksVFkKB4RHwCD3XyuvPEbvqAQY3rAPshWcMLoP2fMFMKHPJ4ZeZXYVUhLv1VMrjPC7PW6V";
    /**
     * The key-origin prefix is joined straight onto the extended key, the same form the watch-only
     * descriptor must match at the end.
     */
    private static final String HD_KEY = "[73c5da0a/84'/0'/0']" + XPUB;
    /** m/84'/0'/0'/0/0 of that key. */
    private static final String RECEIVE_0 = "bc1qcr8te4kr609gcawutmrza0j4xv80jy8z306fyu";

    @Test
    public void pagerShowsTheHdAccountFirstWithItsAddressAndCachedBalance() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        // What wallet creation stores for the wallet's Bitcoin account, keyed by the lower-case address.
        app.getSharedPreferences("account_keys", Context.MODE_PRIVATE).edit()
                .putString("bitcoin_" + WALLET.toLowerCase(), new JSONArray().put(RECEIVE_0).put(HD_KEY).toString())
                .commit();
        // A watch-only account imported from the same key without its fingerprint.
        app.getSharedPreferences("bitcoin_watch_accounts", Context.MODE_PRIVATE).edit()
                .putString("accounts", new JSONArray().put(new JSONObject()
                        .put("id", "5f0c7e1e-0000-4000-8000-000000000001")
                        .put("label", "Paper")
                        .put("descriptor", "[00000000/84'/0'/0']" + XPUB)).toString())
                .commit();
        // A snapshot fetched a moment ago, so the page needs no server.
        GasCostFormatter.getDefaultPreferences(app).edit()
                .putString("bitcoin_snapshot_v1_" + WALLET, new JSONObject()
                        .put("confirmedSats", 150000L).put("pendingSats", 0L).put("unspentCount", 1)
                        .put("updatedAt", System.currentTimeMillis()).put("transactions", new JSONArray()).toString())
                .commit();

        Intent intent = new Intent(app, BitcoinWalletContainerActivity.class).putExtra("wallet", new Wallet(WALLET));
        BitcoinWalletContainerActivity screen = Robolectric.buildActivity(BitcoinWalletContainerActivity.class, intent).setup().get();
        // Polls up to about five seconds for the address view, idling the main looper, because the
        // page content is not there right after setup.
        for (int i = 0; i < 100 && screen.findViewById(R.id.bitcoin_account_address) == null; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Page 1 of 2: the HD account plus the one watch-only account.
        assertEquals(screen.getString(R.string.bitcoin_page_count, 1, 2),
                ((TextView) screen.findViewById(R.id.bitcoin_account_page)).getText().toString());
        assertEquals(screen.getString(R.string.bitcoin_hd_badge),
                ((TextView) screen.findViewById(R.id.bitcoin_account_type)).getText().toString());
        assertEquals(RECEIVE_0, ((TextView) screen.findViewById(R.id.bitcoin_account_address)).getText().toString());
        // 150000 sats divided by 100,000,000 per bitcoin gives 0.0015.
        assertEquals(screen.getString(R.string.bitcoin_balance_format, "0.0015"),
                ((TextView) screen.findViewById(R.id.bitcoin_account_balance)).getText().toString());
        // The watch-only account got the HD account's key origin.
        JSONObject watch = new JSONArray(app.getSharedPreferences("bitcoin_watch_accounts", Context.MODE_PRIVATE)
                .getString("accounts", "[]")).getJSONObject(0);
        // The descriptor, which was saved with a different fingerprint, now equals HD_KEY exactly,
        // while its label stays as stored.
        assertEquals(HD_KEY, watch.getString("descriptor"));
        assertEquals("Paper", watch.getString("label"));
    }
}
