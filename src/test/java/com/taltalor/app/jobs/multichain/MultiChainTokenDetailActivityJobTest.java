/*
 * Opens the token detail screen for a TRON token from intent extras alone, after storing the
 * wallet's extra-chain addresses in the account_keys preferences. It checks the header texts and
 * the unverified badge. Then it taps Send and checks the started intent, and taps Receive and
 * reads the address in the dialog that opens.
 */
package com.taltalor.app.jobs.multichain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.ui.MultiChainTokenDetailActivity;
import com.taltalor.app.ui.TronSendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(DeviceRunner.class)
public class MultiChainTokenDetailActivityJobTest
{
    private static final String WALLET = "0x1111111111111111111111111111111111111111";
    private static final String TRON_ADDRESS = "TR7NHqjeKQxGTCi8q8ZY4pL8otSzgjLj6t";
    private static final String SOLANA_ADDRESS = "So11111111111111111111111111111111111111112";
    private static final String CONTRACT = "TXYZopYRdj2D9XRtbG411XZZ3kM5VkAeBf";

    @Test
    public void showsTheTokenAndOpensItsSendAndReceive()
    {
        Context app = RuntimeEnvironment.getApplication();
        // The stored JSON array holds the TRON address first and the Solana address second; the
        // receive dialog is expected to show the TRON one.
        app.getSharedPreferences("account_keys", Context.MODE_PRIVATE).edit()
                .putString("multichain_" + WALLET, "[\"" + TRON_ADDRESS + "\",\"" + SOLANA_ADDRESS + "\"]").commit();
        Intent intent = new Intent(app, MultiChainTokenDetailActivity.class);
        intent.putExtra("wallet", new Wallet(WALLET));
        intent.putExtra("detail_chain", "TRON");
        intent.putExtra("detail_contract", CONTRACT);
        intent.putExtra("detail_symbol", "USDX");
        intent.putExtra("detail_name", "Example Dollar");
        // Balance and fiat value travel as strings; the raw "12.50" is expected to be shown
        // trimmed but passed on to Send unchanged.
        intent.putExtra("detail_balance", "12.50");
        intent.putExtra("detail_usd_value", "3.5");
        intent.putExtra("detail_decimals", 6);
        intent.putExtra("detail_verified", false);

        MultiChainTokenDetailActivity activity = Robolectric.buildActivity(MultiChainTokenDetailActivity.class, intent).setup().get();
        assertEquals("Example Dollar", text(activity, R.id.detail_name));
        assertEquals(activity.getString(R.string.tron_network) + " \u00b7 USD", text(activity, R.id.detail_network));
        // "12.50" is displayed as "12.5 USDX", dropping the trailing zero.
        assertEquals("12.5 USDX", text(activity, R.id.detail_balance));
        // The fiat string "3.5" is shown with a dollar sign and two decimals.
        assertEquals("$3.50", text(activity, R.id.detail_fiat));
        assertEquals(activity.getString(R.string.token_contract) + ": " + CONTRACT, text(activity, R.id.detail_contract));
        // Expected because detail_verified is false.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.detail_unverified).getVisibility());

        activity.findViewById(R.id.detail_send).performClick();
        // The Send tap is expected to start the TRON send screen directly, with the token's extras
        // copied over from the detail intent.
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(TronSendActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(CONTRACT, send.getStringExtra("tron_token_contract"));
        assertEquals("USDX", send.getStringExtra("tron_token_symbol"));
        assertEquals("12.50", send.getStringExtra("tron_token_balance"));
        assertEquals(6, send.getIntExtra("tron_token_decimals", 0));
        assertEquals(WALLET, ((Wallet) send.getParcelableExtra("wallet")).address);

        activity.findViewById(R.id.detail_receive).performClick();
        // The receive dialog is only found after the main looper is drained.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog receive = ShadowDialog.getLatestDialog();
        assertNotNull(receive);
        assertEquals(TRON_ADDRESS, ((TextView) receive.findViewById(R.id.tron_trc20_address)).getText().toString());
    }

    private static String text(MultiChainTokenDetailActivity activity, int id)
    {
        // Casts to TextView, so each id passed must name a text view.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
