/*
 * Drives the signed-PSBT import screen with a PSBT whose input still lacks a signature and checks
 * that the screen refuses to broadcast it. The hex is put on the clipboard with a line break, the
 * paste button converts it, and the test compares the field with its own Base64 encoding of the
 * same bytes. Broadcasting runs after the click, so the test polls the busy flag until the refusal
 * arrives and the controls are usable again.
 */
package com.taltalor.app.jobs.bitcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.ui.BitcoinSignedPsbtImportActivity;

import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.evmusdt.phone.DeviceRunner;

/** A PSBT brought back from a signer is checked before it would be broadcast. */
@RunWith(DeviceRunner.class)
public class BitcoinSignedPsbtImportActivityJobTest
{
    /** A version-0 PSBT (hex) whose one input carries no signature yet. */
    private static final String UNSIGNED_PSBT_HEX = "70736274ff" + "0100" + "71"
            + "02000000" + "01" + "1111111111111111111111111111111111111111111111111111111111111111" + "00000000" + "00" + "fdffffff"
            + "02" + "60ea000000000000" + "16" + "00142222222222222222222222222222222222222222"
            + "5898000000000000" + "16" + "00143e34985dca6fddc9fb369940e4c7d8e2873f529c"
            + "00000000"
            + "00"
            + "0101" + "1f" + "a086010000000000" + "16" + "0014c0cebcd6c3d3ca8c75dc5ec62ebe55330ef910e2"
            + "00"
            + "00"
            + "00";

    @Test
    public void anUnfinalizedPsbtIsRefusedBeforeBroadcast() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        BitcoinSignedPsbtImportActivity screen = Robolectric.buildActivity(BitcoinSignedPsbtImportActivity.class).setup().get();
        EditText input = screen.findViewById(R.id.bitcoin_signed_psbt);
        // While the field is empty, broadcast starts disabled; pasting is what enables it.
        assertFalse(screen.findViewById(R.id.bitcoin_signed_psbt_broadcast).isEnabled());

        // Pasted as hex with a line break: the field gets the PSBT as Base64.
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(
                ClipData.newPlainText("psbt", UNSIGNED_PSBT_HEX.substring(0, 40) + "\n" + UNSIGNED_PSBT_HEX.substring(40)));
        screen.findViewById(R.id.bitcoin_signed_psbt_paste).performClick();
        // Two hex digits make one byte, so the array is half the string's length; each pair is
        // parsed base 16 and cast to a byte.
        byte[] bytes = new byte[UNSIGNED_PSBT_HEX.length() / 2];
        for (int i = 0; i < bytes.length; i++)
        {
            bytes[i] = (byte) Integer.parseInt(UNSIGNED_PSBT_HEX.substring(2 * i, 2 * i + 2), 16);
        }
        assertEquals(Base64.getEncoder().encodeToString(bytes), input.getText().toString());
        assertTrue(screen.findViewById(R.id.bitcoin_signed_psbt_broadcast).isEnabled());

        screen.findViewById(R.id.bitcoin_signed_psbt_broadcast).performClick();
        // busy is already set when the click returns, before any result has arrived.
        assertTrue(screen.busy);
        // Waits up to 100 rounds of 50 ms, idling the main looper so the result posted back to it
        // is delivered.
        for (int i = 0; i < 100 && screen.busy; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(screen.busy);
        assertEquals("PSBT is not finalized and cannot be broadcast",
                ((TextView) screen.findViewById(R.id.bitcoin_signed_psbt_status)).getText().toString());
        // After the refusal, both the field and the button are enabled again, so another PSBT can
        // be pasted and tried.
        assertTrue(input.isEnabled());
        assertTrue(screen.findViewById(R.id.bitcoin_signed_psbt_broadcast).isEnabled());
    }
}
