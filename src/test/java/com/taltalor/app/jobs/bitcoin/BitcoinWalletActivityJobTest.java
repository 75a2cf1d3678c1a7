/*
 * Seeds one wallet's Bitcoin key entry, a receive index of 1 and a fresh 250000-sat snapshot, then
 * opens the account screen and checks what it shows and which screens it starts. The stored index
 * decides the address: the screen shows and sends from the second receive address, not the first
 * one stored with the key. A pending send and a matching transaction row are then added directly.
 * Tapping that row and confirming its dialog must start a fee bump that carries the same cached
 * balance.
 */
package com.taltalor.app.jobs.bitcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.ui.BitcoinSendActivity;
import com.taltalor.app.ui.BitcoinWalletActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import com.evmusdt.phone.DeviceRunner;

import unnamed.GasCostFormatter;
import unnamed.PendingBitcoinSend;
import unnamed.TransactionData;
import unnamed.TransactionListUpdate;
import unnamed.WalletAlertDialog;

/** One Bitcoin account with its current receive address, balance, send and fee-bump entries. */
@RunWith(DeviceRunner.class)
public class BitcoinWalletActivityJobTest
{
    private static final String WALLET = "0x9858EfFD232B4033E47d90003D41EC34EcaEda94";
    private static final String HD_KEY = "[73c5da0a/84'/0'/0']xpub6CatWdiZiodmUeTDp8LT5or8nmbKNcuyvz7WyksVFkKB4RHwCD3XyuvPEbvqAQY3rAPshWcMLoP2fMFMKHPJ4ZeZXYVUhLv1VMrjPC7PW6V";
    private static final String RECEIVE_0 = "bc1qcr8te4kr609gcawutmrza0j4xv80jy8z306fyu";
    /** m/84'/0'/0'/0/1 of that key. */
    private static final String RECEIVE_1 = "bc1qnjg0jd8228aq7egyzacy8cys3knf9xvrerkf9g";

    @Test
    public void showsTheRotatedReceiveAddressAndCachedBalanceAndSendsFromIt() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("account_keys", Context.MODE_PRIVATE).edit()
                .putString("bitcoin_" + WALLET.toLowerCase(), new JSONArray().put(RECEIVE_0).put(HD_KEY).toString())
                .commit();
        // The first receive address was used, so the account moved on to index 1.
        app.getSharedPreferences("bitcoin_address_index", Context.MODE_PRIVATE).edit()
                .putInt(WALLET.toLowerCase(), 1).commit();
        GasCostFormatter.getDefaultPreferences(app).edit()
                .putString("bitcoin_snapshot_v1_" + WALLET, new JSONObject()
                        .put("confirmedSats", 250000L).put("pendingSats", 0L).put("unspentCount", 1)
                        .put("updatedAt", System.currentTimeMillis()).put("transactions", new JSONArray()).toString())
                .commit();

        Intent intent = new Intent(app, BitcoinWalletActivity.class).putExtra("wallet", new Wallet(WALLET));
        BitcoinWalletActivity screen = Robolectric.buildActivity(BitcoinWalletActivity.class, intent).setup().get();
        TextView balance = screen.findViewById(R.id.bitcoin_balance);
        String expectedBalance = screen.getString(R.string.bitcoin_balance_format, "0.0025");
        // Waits up to about five seconds for the cached balance text, idling the main looper
        // between tries; contentEquals is used because getText returns a CharSequence.
        for (int i = 0; i < 100 && !expectedBalance.contentEquals(balance.getText()); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(RECEIVE_1, ((TextView) screen.findViewById(R.id.bitcoin_address)).getText().toString());
        assertEquals(expectedBalance, balance.getText().toString());
        assertEquals(screen.getString(R.string.bitcoin_receive_rotated_note),
                ((TextView) screen.findViewById(R.id.bitcoin_status)).getText().toString());

        screen.findViewById(R.id.bitcoin_send).performClick();
        // Robolectric records started activities instead of launching them; this returns and
        // removes the next recorded intent, here the one the send button started.
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertNotNull(send);
        assertEquals(BitcoinSendActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(RECEIVE_1, send.getStringExtra("bitcoin_owner_address"));
        // The -1 default would show up if the balance extra were missing.
        assertEquals(250000L, send.getLongExtra("bitcoin_balance_sats", -1L));
        assertEquals(WALLET, ((Wallet) send.getParcelableExtra("wallet")).address);

        // The pending send's row offers its fee bump, which starts from the same balance.
        PendingBitcoinSend.save(screen, WALLET, new PendingBitcoinSend("ab12", RECEIVE_0, 50000L, 705L, 5L, true));
        // run() is called on the test thread, so the rows exist at once without polling; the row's
        // 50705 is the pending send's 50000 plus its 705.
        new TransactionListUpdate(screen, Collections.singletonList(
                new TransactionData("ab12", 0L, 50705L, 0L, false, 0L, null)), 0, 2).run();
        // The first row is the pending send's transaction; its click opens a dialog whose first
        // button leads to the bump.
        screen.transactionContainer.getChildAt(0).performClick();
        ((WalletAlertDialog) ShadowDialog.getLatestDialog()).button1.performClick();
        Intent bump = shadowOf(screen).getNextStartedActivity();
        assertEquals("ab12", bump.getStringExtra("bitcoin_bump_txid"));
        // The bump starts from the same 250000-sat balance as the plain send.
        assertEquals(250000L, bump.getLongExtra("bitcoin_balance_sats", -1L));
    }
}
