package com.taltalor.app.jobs.bitcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.ui.BitcoinWatchOnlySendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.evmusdt.phone.DeviceRunner;

/**
 * The unsigned PSBT needs the account's UTXOs from a server, which no test can reach; what is
 * checked here is the part before and after that call: input checks, and a failed sync that
 * leaves nothing to export and lets the user try again.
 */
@RunWith(DeviceRunner.class)
public class BitcoinWatchOnlySendActivityJobTest
{
    private static final String WATCH_KEY = "[73c5da0a/84'/0'/0']xpub6CatWdiZiodmUeTDp8LT5or8nmbKNcuyvz7WyksVFkKB4RHwCD3XyuvPEbvqAQY3rAPshWcMLoP2fMFMKHPJ4ZeZXYVUhLv1VMrjPC7PW6V";
    private static final String RECEIVE_0 = "bc1qcr8te4kr609gcawutmrza0j4xv80jy8z306fyu";
    private static final String RECIPIENT = "bc1qnjg0jd8228aq7egyzacy8cys3knf9xvrerkf9g";

    @Test
    public void inputsAreCheckedAndAFailedSyncCanBeRetried() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        // The extras the watch-only account page puts.
        Intent intent = new Intent(app, BitcoinWatchOnlySendActivity.class)
                .putExtra("watch_account_key", WATCH_KEY)
                .putExtra("watch_owner_address", RECEIVE_0)
                .putExtra("watch_balance_sats", 0L);
        BitcoinWatchOnlySendActivity screen = Robolectric.buildActivity(BitcoinWatchOnlySendActivity.class, intent).setup().get();
        EditText recipient = screen.findViewById(R.id.bitcoin_send_recipient);
        EditText amount = screen.findViewById(R.id.bitcoin_send_amount);
        TextView status = screen.findViewById(R.id.bitcoin_send_status);
        View create = screen.findViewById(R.id.bitcoin_send_preview);

        recipient.setText("bc1qnotanaddress");
        amount.setText("0.001");
        create.performClick();
        assertEquals(screen.getString(R.string.bitcoin_send_invalid_recipient), status.getText().toString());

        recipient.setText(RECIPIENT);
        amount.setText("-1");
        create.performClick();
        assertEquals(screen.getString(R.string.bitcoin_send_invalid_amount), status.getText().toString());

        amount.setText("0.001");
        create.performClick();
        String syncing = screen.getString(R.string.bitcoin_watch_only_syncing_utxo);
        assertEquals(syncing, status.getText().toString());
        assertFalse(create.isEnabled());
        for (int i = 0; i < 150 && !create.isEnabled(); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // No server answered: the error is shown and there is no PSBT to save or copy.
        assertTrue(create.isEnabled());
        assertNotEquals(syncing, status.getText().toString());
        assertNull(screen.psbtText);
        assertEquals(View.GONE, screen.findViewById(R.id.bitcoin_save_psbt).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.bitcoin_copy_psbt).getVisibility());

        // The user can try again.
        create.performClick();
        assertEquals(syncing, status.getText().toString());
    }
}
