/*
 * Seeds a wallet's Bitcoin key entry and a fresh balance snapshot, opens the account pager, taps
 * the receive button and checks the dialog's vertical order. It finds the parts by walking the
 * view tree from the dialog's first button: first the row holding the buttons, then the column
 * around that row, then the QR group just before it. Measuring and laying out the window at a
 * fixed width gives the views real positions, so their tops and bottoms can be compared.
 */
package com.taltalor.app.jobs.bitcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.ui.BitcoinWalletContainerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.GasCostFormatter;
import unnamed.WalletAlertDialog;

@RunWith(DeviceRunner.class)
public class BitcoinReceiveDialogJobTest
{
    private static final String WALLET = "0x9858EfFD232B4033E47d90003D41EC34EcaEda94";
    private static final String RECEIVE_0 = "bc1qcr8te4kr609gcawutmrza0j4xv80jy8z306fyu";

    /** The account's receive dialog shows its QR and address below its title and above its buttons. */
    @Test
    public void theReceiveQrSitsBetweenTheTitleAndTheButtons() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        // The key entry is keyed by the lower-case wallet address and holds a JSON array of the
        // first receive address and the key-origin descriptor; the snapshot below is keyed by the
        // address in its given case.
        app.getSharedPreferences("account_keys", Context.MODE_PRIVATE).edit().putString("bitcoin_" + WALLET.toLowerCase(),
                new JSONArray().put(RECEIVE_0).put("[73c5da0a/84'/0'/0']xpub6CatWdiZiodmUeTDp8LT5or8nmbKNcuyvz7WyksVFkKB4RHwCD3XyuvPEbvqAQY3rAPshWcMLoP2fMFMKHPJ4ZeZXYVUhLv1VMrjPC7PW6V").toString()).commit();
        GasCostFormatter.getDefaultPreferences(app).edit().putString("bitcoin_snapshot_v1_" + WALLET, new JSONObject()
                .put("confirmedSats", 150000L).put("pendingSats", 0L).put("unspentCount", 1)
                .put("updatedAt", System.currentTimeMillis()).put("transactions", new JSONArray()).toString()).commit();
        Intent intent = new Intent(app, BitcoinWalletContainerActivity.class).putExtra("wallet", new Wallet(WALLET));
        BitcoinWalletContainerActivity screen = Robolectric.buildActivity(BitcoinWalletContainerActivity.class, intent).setup().get();
        // Polls up to 100 times at 50 ms, about five seconds, running the main looper each time,
        // because the receive button appears only after posted work has run.
        for (int i = 0; i < 100 && screen.findViewById(R.id.bitcoin_account_receive) == null; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        screen.findViewById(R.id.bitcoin_account_receive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WalletAlertDialog dialog = (WalletAlertDialog) ShadowDialog.getLatestDialog();
        View buttons = (View) dialog.button1.getParent();
        ViewGroup column = (ViewGroup) buttons.getParent();
        // The QR group is the sibling right before the button row; its last child is expected to
        // be the address text.
        ViewGroup qr = (ViewGroup) column.getChildAt(column.indexOfChild(buttons) - 1);
        assertEquals(RECEIVE_0, ((TextView) qr.getChildAt(qr.getChildCount() - 1)).getText().toString());
        View root = dialog.getWindow().getDecorView();
        // Exactly 1080 pixels wide with unbounded height; without this measure and the layout
        // after it, every view would report zero for top, bottom and height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        assertTrue(dialog.mainText.getBottom() <= qr.getTop() && qr.getHeight() > 0 && qr.getBottom() <= buttons.getTop());
    }
}
