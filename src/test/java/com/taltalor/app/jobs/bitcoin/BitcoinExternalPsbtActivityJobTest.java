/*
 * Drives the external-PSBT screen with Robolectric. Each test builds a hex PSBT around a chosen
 * spent-output script, puts it on the clipboard, pastes and parses it, and then reads the review
 * views. The own-script case stores the seed, expects amounts, change labelling and an enabled
 * sign button, and then signs. The foreign-script case expects the mismatch warning and a disabled
 * sign button.
 */
package com.taltalor.app.jobs.bitcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.ui.BitcoinExternalPsbtActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.evmusdt.phone.DeviceRunner;

import unnamed.ActivityInjector;

/** A PSBT made elsewhere is parsed, reviewed against the wallet's account and signed. */
@RunWith(DeviceRunner.class)
public class BitcoinExternalPsbtActivityJobTest
{
    /**
     * WALLET keys both the stored seed and the intent's Wallet; HD_KEY is the extended key passed
     * as the screen's descriptor.
     */
    private static final String WALLET = "0x9858EfFD232B4033E47d90003D41EC34EcaEda94";
    private static final String MNEMONIC = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    private static final String HD_KEY = "[73c5da0a/84'/0'/0']xpub6CatWdiZiodmUeTDp8LT5or8nmbKNcuyvz7WyksVFkKB4RHwCD3XyuvPEbvqAQY3rAPshWcMLoP2fMFMKHPJ4ZeZXYVUhLv1VMrjPC7PW6V";
    /**
     * RECIPIENT and CHANGE are the addresses the outputs view must show for the two outputs, in
     * order.
     */
    private static final String RECIPIENT = "bc1qyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zc6v074";
    private static final String CHANGE = "bc1q8c6fshw2dlwun7ekn9qwf37cu2rn755upcp6el";

    /**
     * Version-0 PSBT (hex) spending 100000 sats of m/84'/0'/0'/0/0 of the test seed: 60000 sats to
     * RECIPIENT, 39000 sats of change to m/84'/0'/0'/1/0, fee 1000. inputScript is the spent output.
     */
    private static String psbtHex(String inputScript)
    {
        // The unsigned transaction carried in the global map; its two output amounts are what the
        // summary and output lines are checked against.
        String tx = "02000000" + "01" + "1111111111111111111111111111111111111111111111111111111111111111" + "00000000" + "00" + "fdffffff"
                + "02" + "60ea000000000000" + "16" + "00142222222222222222222222222222222222222222"
                + "5898000000000000" + "16" + "00143e34985dca6fddc9fb369940e4c7d8e2873f529c"
                + "00000000";
        // Shared prefix of the input and change derivation entries, which differ only in the two
        // path words that follow it.
        String origin = "73c5da0a" + "54000080" + "00000080" + "00000080";
        // Each map ends with a 00 separator: the global map, the input map, an empty
        // payment-output map, then the change-output map.
        return "70736274ff" + "0100" + "71" + tx + "00"
                // input: witness UTXO, BIP-32 derivation of its key
                + "0101" + "1f" + "a086010000000000" + "16" + inputScript
                + "2206" + "0330d54fd0dd420a6e5f8d3624f5f3482cae350f79d5f0753bf5beef9c2d91af3c" + "18" + origin + "00000000" + "00000000"
                + "00"
                // outputs: the payment has no map entries; the change names its key
                + "00"
                + "2202" + "03025324888e429ab8e3dbaf1f7802648b9cd01e9b418485c5fa4c1b9b5700e1a6" + "18" + origin + "01000000" + "00000000"
                + "00";
    }

    /** Opens the screen as the approval flow does and pastes the PSBT from the clipboard. */
    private static BitcoinExternalPsbtActivity openAndParse(String psbtHex) throws InterruptedException
    {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, BitcoinExternalPsbtActivity.class)
                .putExtra("wallet", new Wallet(WALLET))
                .putExtra("bitcoin_external_psbt_descriptor", HD_KEY);
        // setup() runs the full create-start-resume cycle, so the views exist before the clicks
        // below.
        BitcoinExternalPsbtActivity screen = Robolectric.buildActivity(BitcoinExternalPsbtActivity.class, intent).setup().get();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("psbt", psbtHex));
        // The clipboard must be set before the paste click, and parse works on the pasted text.
        screen.findViewById(R.id.bitcoin_external_psbt_paste).performClick();
        screen.findViewById(R.id.bitcoin_external_psbt_parse).performClick();
        waitUntilIdle(screen);
        return screen;
    }

    private static void waitUntilIdle(BitcoinExternalPsbtActivity screen) throws InterruptedException
    {
        shadowOf(Looper.getMainLooper()).idle();
        // Polls while the screen's signing flag is set, up to 100 rounds of 50 ms, idling the main
        // looper each round so results posted from the background thread are applied.
        for (int i = 0; i < 100 && screen.signing.get(); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if work is still running after about five seconds, rather than asserting on
        // half-updated views.
        assertFalse(screen.signing.get());
    }

    @Test
    public void ownPsbtIsReviewedAndSigned() throws Exception
    {
        // Stores the seed under the wallet address before the screen opens; storeSecret must
        // report success.
        assertTrue(new ActivityInjector(RuntimeEnvironment.getApplication()).storeSecret(WALLET, MNEMONIC));
        // Uses the account's own spent-output script, in contrast to the foreign script of the
        // next test.
        BitcoinExternalPsbtActivity screen = openAndParse(psbtHex("0014c0cebcd6c3d3ca8c75dc5ec62ebe55330ef910e2"));

        assertEquals(View.VISIBLE, screen.findViewById(R.id.bitcoin_external_psbt_review_panel).getVisibility());
        // The expected text is formatted from the same resource: 60000 sats appear as 0.0006 and
        // the 1000-sat fee as 0.00001, so the test does not rely on fixed wording.
        assertEquals(screen.getString(R.string.bitcoin_external_psbt_review, 1, 1, "0.0006", "0.00001", 8L),
                ((TextView) screen.findViewById(R.id.bitcoin_external_psbt_summary)).getText().toString());
        // Outputs follow PSBT order, with two spaces before each amount; 39000 sats show as
        // 0.00039, and only the second output, whose map names a derivation, is labelled change.
        assertEquals(RECIPIENT + "  0.0006\n" + CHANGE + "  0.00039 (change)",
                ((TextView) screen.findViewById(R.id.bitcoin_external_psbt_outputs)).getText().toString());
        // No warning is expected when the input matches the account.
        assertEquals(View.GONE, screen.findViewById(R.id.bitcoin_external_psbt_warning).getVisibility());
        assertTrue(screen.findViewById(R.id.bitcoin_external_psbt_sign).isEnabled());

        screen.findViewById(R.id.bitcoin_external_psbt_sign).performClick();
        waitUntilIdle(screen);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.bitcoin_external_psbt_result_panel).getVisibility());
        String signed = ((EditText) screen.findViewById(R.id.bitcoin_external_psbt_result)).getText().toString();
        // The signed result must start with the base64 PSBT prefix; the text itself is the failure
        // message.
        assertTrue(signed, signed.startsWith("cHNidP8"));
        // Comparing with the normalized unsigned input shows that signing changed the PSBT, not
        // just its encoding.
        assertNotEquals(BitcoinExternalPsbtActivity.normalizePsbt(psbtHex("0014c0cebcd6c3d3ca8c75dc5ec62ebe55330ef910e2")), signed);
        // A signed PSBT is not signed again.
        assertFalse(screen.findViewById(R.id.bitcoin_external_psbt_sign).isEnabled());
    }

    @Test
    public void psbtSpendingAForeignOutputIsFlaggedAndCannotBeSigned() throws Exception
    {
        // Same PSBT, but the spent output pays a key that is not this account's.
        BitcoinExternalPsbtActivity screen = openAndParse(psbtHex("00143333333333333333333333333333333333333333"));

        assertEquals(View.VISIBLE, screen.findViewById(R.id.bitcoin_external_psbt_review_panel).getVisibility());
        // "0 / 1" reflects that the single input is not matched to the account.
        assertEquals("0 / 1", ((TextView) screen.findViewById(R.id.bitcoin_external_psbt_ownership)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bitcoin_external_psbt_warning).getVisibility());
        assertEquals(screen.getString(R.string.bitcoin_external_psbt_key_mismatch),
                ((TextView) screen.findViewById(R.id.bitcoin_external_psbt_warning)).getText().toString());
        // Signing stays disabled, so a PSBT with a foreign input cannot be signed from this
        // screen.
        assertFalse(screen.findViewById(R.id.bitcoin_external_psbt_sign).isEnabled());
    }
}
