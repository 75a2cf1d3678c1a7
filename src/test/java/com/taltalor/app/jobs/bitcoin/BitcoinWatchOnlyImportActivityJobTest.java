/*
 * Fills the watch-only import form, taps save, then reads the watch-accounts preferences to see
 * what was stored. A valid descriptor must be reduced to its key-origin form and saved with the
 * label and a generated id, and the screen must finish with RESULT_OK. Inputs that yield no usable
 * key must set the invalid-key status, keep the screen open and leave the preferences without an
 * accounts entry.
 */
package com.taltalor.app.jobs.bitcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.ui.BitcoinWatchOnlyImportActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.evmusdt.phone.DeviceRunner;

/** A watch-only Bitcoin account is saved from a pasted descriptor. */
@RunWith(DeviceRunner.class)
public class BitcoinWatchOnlyImportActivityJobTest
{
    /** BIP-84 account key of the "abandon ... about" test seed (m/84'/0'/0'). */
    private static final String XPUB = "xpub6CatWdiZiodmUeTDp8LT5or8nmbKNcuyvz7WyksVFkKB4RHwCD3XyuvPEbvqAQY3rAPshWcMLoP2fMFMKHPJ4ZeZXYVUhLv1VMrjPC7PW6V";

    /**
     * Returns null when no accounts entry was ever written, which the rejection test relies on.
     */
    private static String storedAccounts()
    {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("bitcoin_watch_accounts", Context.MODE_PRIVATE)
                .getString("accounts", null);
    }

    @Test
    public void savingADescriptorStoresTheAccountKeyAndClosesWithOk() throws Exception
    {
        BitcoinWatchOnlyImportActivity screen = Robolectric.buildActivity(BitcoinWatchOnlyImportActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.bitcoin_import_name)).setText("Cold storage");
        ((EditText) screen.findViewById(R.id.bitcoin_import_key)).setText(
                "  wpkh([73c5da0a/84h/0h/0h]" + XPUB + "/0/*)#qwertyui \n");

        screen.findViewById(R.id.bitcoin_import_save).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONArray accounts = new JSONArray(storedAccounts());
        assertEquals(1, accounts.length());
        JSONObject account = accounts.getJSONObject(0);
        assertEquals("Cold storage", account.getString("label"));
        assertEquals("[73c5da0a/84'/0'/0']" + XPUB, account.getString("descriptor"));
        assertFalse(account.getString("id").isEmpty());
    }

    @Test
    public void aKeyThatDoesNotDeriveIsRejectedAndNothingIsSaved()
    {
        BitcoinWatchOnlyImportActivity screen = Robolectric.buildActivity(BitcoinWatchOnlyImportActivity.class).setup().get();
        TextView status = screen.findViewById(R.id.bitcoin_import_status);
        EditText key = screen.findViewById(R.id.bitcoin_import_key);

        // Empty input, text without a key, and an xpub whose last character breaks its checksum.
        for (String input : new String[] {"", "not a key", XPUB.substring(0, XPUB.length() - 1) + "W"})
        {
            // The status is cleared before each try so that a message left by the previous input
            // cannot satisfy the check; the input itself is the assertion message, so a failure
            // names the case.
            status.setText("");
            key.setText(input);
            screen.findViewById(R.id.bitcoin_import_save).performClick();
            assertEquals(input, screen.getString(R.string.bitcoin_watch_only_key_invalid), status.getText().toString());
        }
        assertFalse(screen.isFinishing());
        assertNull(storedAccounts());
    }
}
