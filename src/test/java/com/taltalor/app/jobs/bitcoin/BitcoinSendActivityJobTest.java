/*
 * Opens the Bitcoin send screen with the extras the account page passes and checks that bad input
 * is caught on the preview tap, before any build starts. Each test builds the activity through its
 * full start-up, idles the main looper, fills the fields and clicks preview; no idle follows the
 * click, so the checks run on the click itself. A shared helper proves nothing began by looking at
 * the busy flag, the progress view and the confirm button together. The second test adds fee-bump
 * extras and checks that the original payment is locked and that the new rate must exceed the old
 * one.
 */
package com.taltalor.app.jobs.bitcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.google.android.material.textfield.TextInputLayout;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.ui.BitcoinSendActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.evmusdt.phone.DeviceRunner;

/** The send screen checks recipient, amount and fee rate before it builds anything. */
@RunWith(DeviceRunner.class)
public class BitcoinSendActivityJobTest
{
    private static final String WALLET = "0x9858EfFD232B4033E47d90003D41EC34EcaEda94";
    private static final String HD_KEY = "[73c5da0a/84'/0'/0']xpub6CatWdiZiodmUeTDp8LT5or8nmbKNcuyvz7WyksVFkKB4RHwCD3XyuvPEbvqAQY3rAPshWcMLoP2fMFMKHPJ4ZeZXYVUhLv1VMrjPC7PW6V";
    private static final String RECEIVE_0 = "bc1qcr8te4kr609gcawutmrza0j4xv80jy8z306fyu";
    private static final String RECIPIENT = "bc1qnjg0jd8228aq7egyzacy8cys3knf9xvrerkf9g";

    /** The extras the account screen puts when the user taps send. */
    private static Intent sendIntent()
    {
        Context app = RuntimeEnvironment.getApplication();
        // The balance of 250000 sats is what the screen later shows as 0.0025, that is 250000
        // divided by 100,000,000 sats per bitcoin.
        return new Intent(app, BitcoinSendActivity.class)
                .putExtra("wallet", new Wallet(WALLET))
                .putExtra("bitcoin_owner_address", RECEIVE_0)
                .putExtra("bitcoin_balance_sats", 250000L)
                .putExtra("bitcoin_account_key", HD_KEY);
    }

    /**
     * Called after every rejected preview: a clear busy flag, a hidden progress view and a
     * disabled confirm button together mean no preview or build has begun.
     */
    private static void assertNothingStarted(BitcoinSendActivity screen)
    {
        assertFalse(screen.busy.get());
        assertEquals(View.GONE, screen.findViewById(R.id.bitcoin_send_progress).getVisibility());
        assertFalse(screen.findViewById(R.id.bitcoin_send_confirm).isEnabled());
    }

    @Test
    public void badRecipientOrAmountIsShownOnTheFieldAndNoPreviewStarts()
    {
        BitcoinSendActivity screen = Robolectric.buildActivity(BitcoinSendActivity.class, sendIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The key service that confirm asks to unlock the wallet is injected when the screen starts.
        assertNotNull(screen.injector);
        assertEquals(screen.getString(R.string.bitcoin_send_available, "0.0025"),
                ((TextView) screen.findViewById(R.id.bitcoin_send_balance)).getText().toString());
        EditText recipient = screen.findViewById(R.id.bitcoin_send_recipient);
        EditText amount = screen.findViewById(R.id.bitcoin_send_amount);
        TextInputLayout recipientLayout = screen.findViewById(R.id.bitcoin_send_recipient_layout);
        TextInputLayout amountLayout = screen.findViewById(R.id.bitcoin_send_amount_layout);

        // One character changed: the bech32 checksum fails.
        recipient.setText(RECIPIENT.substring(0, RECIPIENT.length() - 1) + "h");
        amount.setText("0.001");
        screen.findViewById(R.id.bitcoin_send_preview).performClick();
        // Only the start of the error is compared, so extra detail after the invalid-recipient
        // text does not fail the test; the actual error is passed as the assertion message.
        assertTrue(String.valueOf(recipientLayout.getError()),
                String.valueOf(recipientLayout.getError()).startsWith(screen.getString(R.string.bitcoin_send_invalid_recipient)));
        assertNothingStarted(screen);

        // A pasted address with a space, a line break and a zero-width space is cleaned and accepted;
        // a zero amount is not.
        recipient.setText(" " + RECIPIENT.substring(0, 10) + "\n" + RECIPIENT.substring(10, 20) + "\u200b" + RECIPIENT.substring(20));
        amount.setText("0");
        screen.findViewById(R.id.bitcoin_send_preview).performClick();
        // The field itself is rewritten with the cleaned address, so the space, line break and
        // zero-width space are removed from what the user sees, not only from the value the screen
        // uses.
        assertEquals(RECIPIENT, recipient.getText().toString());
        // Unlike the recipient error, the amount error must match the string exactly.
        assertEquals(screen.getString(R.string.bitcoin_send_invalid_amount), String.valueOf(amountLayout.getError()));
        assertNothingStarted(screen);
    }

    @Test
    public void feeBumpNeedsARateAboveTheOriginal()
    {
        // Bump extras: the original transaction id, its recipient, its 50000-sat amount, its rate
        // of 5, and one input written as a transaction id, a colon and an output index.
        Intent intent = sendIntent()
                .putExtra("bitcoin_bump_txid", "4f1b9a0b3c2d1e0f4f1b9a0b3c2d1e0f4f1b9a0b3c2d1e0f4f1b9a0b3c2d1e0f")
                .putExtra("bitcoin_bump_recipient", RECIPIENT)
                .putExtra("bitcoin_bump_amount_sats", 50000L)
                .putExtra("bitcoin_bump_fee_rate", 5L)
                .putStringArrayListExtra("bitcoin_bump_inputs", new ArrayList<>(Arrays.asList(
                        "4f1b9a0b3c2d1e0f4f1b9a0b3c2d1e0f4f1b9a0b3c2d1e0f4f1b9a0b3c2d1e0e:0")));
        BitcoinSendActivity screen = Robolectric.buildActivity(BitcoinSendActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText rate = screen.findViewById(R.id.bitcoin_send_bump_rate);
        TextView status = screen.findViewById(R.id.bitcoin_send_status);
        // The original payment is kept and locked.
        assertEquals(RECIPIENT, ((EditText) screen.findViewById(R.id.bitcoin_send_recipient)).getText().toString());
        // The 50000 sats of the original payment appear as 0.0005 bitcoin.
        assertEquals("0.0005", ((EditText) screen.findViewById(R.id.bitcoin_send_amount)).getText().toString());
        assertFalse(screen.findViewById(R.id.bitcoin_send_recipient).isEnabled());
        // The rate field starts one above the original rate of 5.
        assertEquals("6", rate.getText().toString());

        // A rate equal to the original is refused, so the rule is strictly greater, and the status
        // names the rejected rate.
        rate.setText("5");
        screen.findViewById(R.id.bitcoin_send_preview).performClick();
        assertEquals(screen.getString(R.string.bitcoin_bump_rate_too_low, "5"), status.getText().toString());
        assertNothingStarted(screen);
    }
}
