/*
 * Checks the recipient address book on the Rango quote screen: saving a typed custom address under
 * a name and picking it back later. The test enables Rango through the remote_config flag, opens
 * the screen, switches to the custom recipient and types OTHER. It then opens the book sheet, taps
 * the naming entry, enters a name in an AlertDialog and confirms. find walks dialog view trees to
 * reach views by their text, and ShadowDialog.getLatestDialog hands each newly shown dialog to the
 * next step, so the steps must run in this order.
 */
package com.taltalor.app.jobs.swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.ui.RangoQuoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.NetworkRegistry;

@RunWith(DeviceRunner.class)
public class RangoRecipientBookJobTest
{
    private static final String WALLET = "0x3333333333333333333333333333333333333333";
    private static final String OTHER = "0x4444444444444444444444444444444444444444";

    /** The first view under root of the type that shows the text (any text when null). */
    private static <T extends View> T find(View root, Class<T> type, String text)
    {
        // Depth-first and pre-order: the root is tested before its children, so the first match in
        // layout order wins. The TextView cast runs only when text is non-null, so any type used
        // with a text must be a TextView or a subclass, or the cast throws.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString())))
        {
            return type.cast(root);
        }
        if (root instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
            {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        // Returns null when nothing matches; a caller that chains performClick on the result would
        // then throw NullPointerException.
        return null;
    }

    /** The address book saves the "Other address" recipient under a name; picking it later fills the recipient again. */
    @Test
    public void savesTheCustomRecipientUnderANameAndPicksIt()
    {
        // Registers an RPC list for chain 1, the source chain in the intent.
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        Application app = RuntimeEnvironment.getApplication();
        // commit() is synchronous, so the screen built below sees rangoEnabled.
        app.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit()
                .putString("features", "{\"rangoEnabled\":true}").commit();
        Intent intent = new Intent(app, RangoQuoteActivity.class)
                .putExtra("wallet", new Wallet(WALLET))
                .putExtra("rango_source_chain_id", 1L)
                .putExtra("rango_source_symbol", "USDT")
                .putExtra("rango_source_address", "0xdAC17F958D2ee523a2206206994597C13D831ec7")
                .putExtra("rango_source_decimals", 6)
                .putExtra("rango_destination_asset", "BNB Chain · USDT");
        RangoQuoteActivity screen = Robolectric.buildActivity(RangoQuoteActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Selects the custom recipient option before OTHER is typed into the destination field.
        screen.findViewById(R.id.rango_recipient_custom).performClick();
        EditText recipient = screen.findViewById(R.id.rango_destination_address);
        recipient.setText(OTHER);

        screen.findViewById(R.id.rango_recipient_book).performClick();
        Dialog book = ShadowDialog.getLatestDialog();
        View sheet = book.getWindow().getDecorView();
        // With nothing saved yet, the sheet shows the empty-book text.
        assertNotNull(find(sheet, TextView.class, screen.getString(R.string.rango_address_book_empty)));
        // Tapping the entry with the naming title opens an AlertDialog, which becomes the latest
        // dialog.
        find(sheet, TextView.class, screen.getString(R.string.rango_address_book_name_title)).performClick();
        AlertDialog naming = (AlertDialog) ShadowDialog.getLatestDialog();
        // With null text, find returns the first EditText in the dialog, the name field.
        find(naming.getWindow().getDecorView(), EditText.class, null).setText("Savings desk");
        naming.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper lets posted work run; after that the book sheet is no longer showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(book.isShowing());

        // Clearing the field first shows that the later pick, not leftover text, fills it.
        recipient.setText("");
        screen.findViewById(R.id.rango_recipient_book).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // A saved row shows the name and the address on two lines, so it is found by "Savings
        // desk", a newline and OTHER. Tapping it closes the sheet and writes OTHER back into the
        // recipient field.
        find(again.getWindow().getDecorView(), TextView.class, "Savings desk\n" + OTHER).performClick();
        assertFalse(again.isShowing());
        assertEquals(OTHER, recipient.getText().toString());
    }
}
