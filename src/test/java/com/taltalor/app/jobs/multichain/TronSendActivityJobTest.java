/*
 * Opens the TRON send screen for a token passed in through extras and stores the wallet's seed
 * phrase through the screen's key service. It checks the validation errors for a bad address, an
 * amount above the balance and an amount finer than the token's decimals. A valid form then leads
 * to the energy pre-flight; offline it fails, its progress dialog is dismissed and a confirmation
 * dialog asks the user before sending.
 */
package com.taltalor.app.jobs.multichain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.ui.TronSendActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.WalletAlertDialog;

@RunWith(DeviceRunner.class)
public class TronSendActivityJobTest
{
    private static final String WALLET = "0x5555555555555555555555555555555555555555";
    private static final String TRON_ADDRESS = "TR7NHqjeKQxGTCi8q8ZY4pL8otSzgjLj6t";
    private static final String SOLANA_ADDRESS = "So11111111111111111111111111111111111111112";
    /**
     * The same address as TRON_ADDRESS, so the valid sends go from the account to itself.
     */
    private static final String RECIPIENT = "TR7NHqjeKQxGTCi8q8ZY4pL8otSzgjLj6t";
    private static final String MNEMONIC =
            "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";

    @Test
    public void aTokenSendIsCheckedBeforeAnythingIsBroadcast() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("account_keys", Context.MODE_PRIVATE).edit()
                .putString("multichain_" + WALLET, "[\"" + TRON_ADDRESS + "\",\"" + SOLANA_ADDRESS + "\"]").commit();
        Intent intent = new Intent(app, TronSendActivity.class);
        intent.putExtra("wallet", new Wallet(WALLET));
        intent.putExtra("tron_token_contract", "TXYZopYRdj2D9XRtbG411XZZ3kM5VkAeBf");
        intent.putExtra("tron_token_symbol", "USDX");
        intent.putExtra("tron_token_balance", "10");
        intent.putExtra("tron_token_decimals", 6);
        TronSendActivity activity = Robolectric.buildActivity(TronSendActivity.class, intent).setup().get();
        // The wallet's seed phrase, as the key service keeps it.
        assertTrue(activity.keyService.storeSecret(WALLET, MNEMONIC));
        assertEquals("10 USDX", ((TextView) activity.findViewById(R.id.tron_send_balance)).getText().toString());

        // The first tap unlocks the key (no device lock here), then the form is checked.
        assertEquals(activity.getString(R.string.error_invalid_address), send(activity, "T123", "1"));
        // 10.5 exceeds the 10 USDX balance given in the extras.
        assertEquals(activity.getString(R.string.error_insufficient_balance, "USDX"), send(activity, RECIPIENT, "10.5"));
        // 0.0000001 has seven decimals, finer than the token's 6, so it is below one smallest
        // unit.
        assertEquals(activity.getString(R.string.error_invalid_amount), send(activity, RECIPIENT, "0.0000001"));

        // A valid form runs the energy pre-flight first; offline it fails and the user is asked
        // before anything is sent.
        send(activity, RECIPIENT, "2");
        WalletAlertDialog dialog = (WalletAlertDialog) ShadowDialog.getLatestDialog();
        // Waits up to about 10 seconds, re-reading the latest dialog on each pass, until the
        // estimate dialog replaces the progress one.
        for (int i = 0; i < 200 && !activity.getString(R.string.tron_energy_estimate_title).equals(dialog.mainText.getText().toString()); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (WalletAlertDialog) ShadowDialog.getLatestDialog();
        }
        assertEquals(activity.getString(R.string.tron_energy_estimate_title), dialog.mainText.getText().toString());
        assertTrue(dialog.isShowing());
        // Formatting the message with an empty argument gives its fixed prefix, so any error
        // detail after it is accepted.
        assertTrue(dialog.subText.getText().toString().startsWith(activity.getString(R.string.tron_energy_estimate_failed, "")));
        // The positive button still offers to send even though the estimate failed.
        assertEquals(activity.getString(R.string.action_send), dialog.button1.getText().toString());
        // The progress dialog of the pre-flight is gone.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The dialog shown just before the estimate dialog is the pre-flight progress dialog.
        WalletAlertDialog handling = (WalletAlertDialog) shown.get(shown.size() - 2);
        assertEquals(activity.getString(R.string.title_dialog_handling), handling.mainText.getText().toString());
        assertFalse(handling.isShowing());
    }

    /** Fills the form, taps Continue and returns the sub text of the dialog the screen shows. */
    private static String send(TronSendActivity activity, String recipient, String amount)
    {
        ((EditText) activity.findViewById(R.id.tron_send_recipient)).setText(recipient);
        ((EditText) activity.findViewById(R.id.tron_send_amount)).setText(amount);
        activity.findViewById(R.id.tron_send_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Unlike the Solana helper, this one neither resets the shown dialogs nor checks the
        // title, so it returns whichever dialog was shown last.
        return ((WalletAlertDialog) ShadowDialog.getLatestDialog()).subText.getText().toString();
    }
}
