/*
 * Tests the message-signing screen for a wallet whose seed is stored. Each case types a message,
 * signs it, verifies the resulting signature on the same screen, and compares the status line with
 * the formatted verified or invalid string. Both signature formats are exercised, and the BIP-322
 * case also shows that a changed message no longer verifies.
 */
package com.taltalor.app.jobs.bitcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.ui.BitcoinMessageSignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.evmusdt.phone.DeviceRunner;

import unnamed.ActivityInjector;

/** A message is signed with the wallet's receive key and the signature verifies. */
@RunWith(DeviceRunner.class)
public class BitcoinMessageSignActivityJobTest
{
    private static final String WALLET = "0x9858EfFD232B4033E47d90003D41EC34EcaEda94";
    private static final String MNEMONIC = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    /** m/84'/0'/0'/0/0 of that seed. */
    private static final String RECEIVE_0 = "bc1qcr8te4kr609gcawutmrza0j4xv80jy8z306fyu";

    /** Opens the screen as the account options sheet does, for a wallet whose seed is stored. */
    private static BitcoinMessageSignActivity open()
    {
        Context app = RuntimeEnvironment.getApplication();
        // The seed is stored before the activity is built, and storeSecret must return true, so
        // the later sign click has a seed for this wallet.
        assertTrue(new ActivityInjector(app).storeSecret(WALLET, MNEMONIC));
        // The extras give the address, mark the account as not watch-only and set receive index 0,
        // the path RECEIVE_0 belongs to.
        Intent intent = new Intent(app, BitcoinMessageSignActivity.class)
                .putExtra("wallet", new Wallet(WALLET))
                .putExtra("bitcoin_message_address", RECEIVE_0)
                .putExtra("bitcoin_message_watch_only", false)
                .putExtra("bitcoin_message_receive_index", 0);
        return Robolectric.buildActivity(BitcoinMessageSignActivity.class, intent).setup().get();
    }

    private static void waitUntilIdle(BitcoinMessageSignActivity screen) throws InterruptedException
    {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles the main looper every 50 ms for up to 100 rounds until busy clears; the assert
        // below fails if it never does.
        for (int i = 0; i < 100 && screen.busy.get(); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(screen.busy.get());
    }

    private static String signThenVerify(BitcoinMessageSignActivity screen, String message) throws InterruptedException
    {
        ((EditText) screen.findViewById(R.id.bitcoin_message_text)).setText(message);
        screen.findViewById(R.id.bitcoin_message_sign).performClick();
        waitUntilIdle(screen);
        String signature = ((EditText) screen.findViewById(R.id.bitcoin_message_signature)).getText().toString();
        // An empty signature field means signing produced nothing, so there would be nothing to
        // verify.
        assertFalse(signature.isEmpty());
        // Verify reads the signature left in the field, so the sign step must have finished first.
        screen.findViewById(R.id.bitcoin_message_verify).performClick();
        waitUntilIdle(screen);
        return ((TextView) screen.findViewById(R.id.bitcoin_message_status)).getText().toString();
    }

    @Test
    public void compatibilitySignatureOfTheWalletAddressVerifies() throws Exception
    {
        BitcoinMessageSignActivity screen = open();
        // The address field is filled from the intent extra.
        assertEquals(RECEIVE_0, ((EditText) screen.findViewById(R.id.bitcoin_message_address)).getText().toString());
        ((RadioButton) screen.findViewById(R.id.bitcoin_message_format_compatibility)).setChecked(true);

        String status = signThenVerify(screen, "Proof of funds, 16 December");

        // The expected status embeds the chosen format's label, so it also confirms which format
        // was used.
        assertEquals(screen.getString(R.string.bitcoin_message_verified,
                screen.getString(R.string.bitcoin_message_format_compatibility)), status);
    }

    @Test
    public void bip322SignatureVerifiesOnlyForTheSignedMessage() throws Exception
    {
        BitcoinMessageSignActivity screen = open();
        ((RadioButton) screen.findViewById(R.id.bitcoin_message_format_bip322)).setChecked(true);

        // "Hello World" is signed and verified first, leaving its signature in the field for the
        // altered-message check.
        String status = signThenVerify(screen, "Hello World");
        assertEquals(screen.getString(R.string.bitcoin_message_verified,
                screen.getString(R.string.bitcoin_message_format_bip322)), status);

        ((EditText) screen.findViewById(R.id.bitcoin_message_text)).setText("Hello World!");
        // Only the message has changed, so the earlier signature is checked against "Hello World!"
        // and must come out invalid.
        screen.findViewById(R.id.bitcoin_message_verify).performClick();
        waitUntilIdle(screen);
        assertEquals(screen.getString(R.string.bitcoin_message_invalid),
                ((TextView) screen.findViewById(R.id.bitcoin_message_status)).getText().toString());
    }
}
