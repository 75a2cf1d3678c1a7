/*
 * Opens the Solana send screen for a wallet whose TRON and Solana addresses are stored in
 * preferences, and waits for the offline balance load to finish. It then fills the form and reads
 * the error dialog for each bad input. Both a native SOL send and a token send are covered, the
 * token coming in through extras with its mint, symbol, balance and decimals.
 */
package com.taltalor.app.jobs.multichain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.ui.SolanaSendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.WalletAlertDialog;

@RunWith(DeviceRunner.class)
public class SolanaSendActivityJobTest
{
    private static final String WALLET = "0x4444444444444444444444444444444444444444";
    private static final String TRON_ADDRESS = "TR7NHqjeKQxGTCi8q8ZY4pL8otSzgjLj6t";
    private static final String SOLANA_ADDRESS = "So11111111111111111111111111111111111111112";
    /**
     * A Solana address that passes the address check, used as the destination in the cases that
     * are meant to fail on the amount.
     */
    private static final String RECIPIENT = "11111111111111111111111111111111";

    @Test
    public void rejectsAMissingOrBadRecipientAndAnAmountBelowOneLamport() throws Exception
    {
        // An empty intent adds no token extras, so this is a native SOL send.
        SolanaSendActivity activity = open(new Intent());
        // Offline the balance look-up answers with zero.
        assertEquals("0 SOL", ((TextView) activity.findViewById(R.id.solana_send_balance)).getText().toString());

        // With both fields blank the amount error is reported, so the amount is checked before the
        // recipient.
        assertEquals(activity.getString(R.string.error_invalid_amount), send(activity, "", ""));
        assertEquals(activity.getString(R.string.error_invalid_address), send(activity, "0x4444444444444444444444444444444444444444", "1"));
        // One lamport is 0.000000001 SOL, so 0.0000000001 is a tenth of a lamport and lies below
        // the smallest sendable unit.
        assertEquals(activity.getString(R.string.error_invalid_amount), send(activity, RECIPIENT, "0.0000000001"));
        assertEquals(activity.getString(R.string.error_invalid_amount), send(activity, RECIPIENT, "-1"));
    }

    @Test
    public void aTokenSendNeedsTheTokenBalanceAndSolForTheFee() throws Exception
    {
        Intent intent = new Intent();
        intent.putExtra("solana_token_mint", "EPjFWdd5AufqSSqeM2qN1xzybapC8G4wEGGkZwyTDt1v");
        intent.putExtra("solana_token_symbol", "USDX");
        intent.putExtra("solana_token_balance", "5");
        intent.putExtra("solana_token_decimals", 6);
        SolanaSendActivity activity = open(intent);
        assertEquals("5 USDX", ((TextView) activity.findViewById(R.id.solana_send_balance)).getText().toString());

        // With 6 decimals, 5.000001 is one smallest unit above the 5 USDX balance.
        assertEquals(activity.getString(R.string.error_insufficient_balance, "USDX"), send(activity, RECIPIENT, "5.000001"));
        // Within the token balance, but the wallet holds no SOL for the fee.
        assertEquals(activity.getString(R.string.solana_insufficient_fee_reserve), send(activity, RECIPIENT, "5"));
    }

    private static SolanaSendActivity open(Intent extras) throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        // Storing the addresses lets the screen find the Solana account even though no seed phrase
        // is stored here.
        app.getSharedPreferences("account_keys", Context.MODE_PRIVATE).edit()
                .putString("multichain_" + WALLET, "[\"" + TRON_ADDRESS + "\",\"" + SOLANA_ADDRESS + "\"]").commit();
        Intent intent = new Intent(app, SolanaSendActivity.class);
        intent.putExtras(extras);
        intent.putExtra("wallet", new Wallet(WALLET));
        SolanaSendActivity activity = Robolectric.buildActivity(SolanaSendActivity.class, intent).setup().get();
        View progress = activity.findViewById(R.id.solana_send_progress);
        // Waits up to 200 times 50 ms for the progress view to leave VISIBLE.
        for (int i = 0; i < 200 && progress.getVisibility() == View.VISIBLE; i++)
        {
            // The balance loads on a background thread (no server answers) and comes back on the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, progress.getVisibility());
        return activity;
    }

    /** Fills the form, taps Continue and returns the message the screen shows. */
    private static String send(SolanaSendActivity activity, String recipient, String amount)
    {
        ((EditText) activity.findViewById(R.id.solana_send_recipient)).setText(recipient);
        ((EditText) activity.findViewById(R.id.solana_send_amount)).setText(amount);
        // Clears earlier dialogs so the latest dialog is the one this tap opened.
        ShadowDialog.reset();
        activity.findViewById(R.id.solana_send_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WalletAlertDialog dialog = (WalletAlertDialog) ShadowDialog.getLatestDialog();
        // Every call must end in an error dialog; a form that passed validation would fail here
        // instead of returning.
        assertEquals(activity.getString(R.string.title_dialog_error), dialog.mainText.getText().toString());
        return dialog.subText.getText().toString();
    }
}
