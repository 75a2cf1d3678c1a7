/*
 * Runs the multi-chain token management screen for the SOLANA chain of one wallet. open seeds the
 * wallet's extra-chain addresses, launches the screen and waits for its loading indicator to go
 * away. layout gives the recycler a fixed size so its rows exist as child views, and addToken
 * fills in and confirms the add-token dialog. The tests hide and restore a token, report and share
 * one through its dialog, check how typed contracts are refused or passed on to the EVM add-token
 * screen, and add a mint whose details come from a local JSON-RPC server.
 */
package com.taltalor.app.jobs.multichain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.phone.DeviceRunner;
import com.sun.net.httpserver.HttpServer;
import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.ui.AddTokenActivity;
import com.taltalor.app.ui.MultiChainTokenManagementActivity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActionDialog;
import unnamed.ChainOption;
import unnamed.GasCostFormatter;
import unnamed.WalletAlertDialog;

@RunWith(DeviceRunner.class)
public class MultiChainTokenManagementActivityJobTest
{
    private static final String WALLET = "0x6666666666666666666666666666666666666666";
    private static final String TRON_ADDRESS = "TR7NHqjeKQxGTCi8q8ZY4pL8otSzgjLj6t";
    private static final String SOLANA_ADDRESS = "So11111111111111111111111111111111111111112";

    @Test
    public void aHiddenTokenLeavesTheListUntilVisibilityIsRestored() throws Exception
    {
        MultiChainTokenManagementActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.multichain_token_recycler);
        // The item count before hiding; restoring must bring back exactly this count.
        int count = list.getAdapter().getItemCount();
        assertTrue(count > 0);
        // Without a measure and layout pass the recycler creates no child views, and getChildAt(0)
        // would be null.
        layout(list);
        // Kept to check that the hidden token is the one removed from the adapter.
        ChainOption first = (ChainOption) activity.tokenAdapter.items.get(0);

        list.getChildAt(0).findViewById(R.id.mc_token_hide).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count - 1, list.getAdapter().getItemCount());
        assertFalse(activity.tokenAdapter.items.contains(first));
        TextView restore = activity.findViewById(R.id.multichain_token_hidden);
        assertEquals(View.VISIBLE, restore.getVisibility());
        // The restore link counts hidden tokens, here 1.
        assertEquals(activity.getString(R.string.restore_default_visibility, 1), restore.getText().toString());

        restore.performClick();
        // Restore reloads the tokens, so this waits for the loading indicator again.
        waitForTokens(activity);
        assertEquals(count, list.getAdapter().getItemCount());
        assertEquals(View.GONE, restore.getVisibility());
    }

    /** A row's tap opens its dialog: Report, then OK, records and hides it; Share sends its chain and contract. */
    @Test
    public void aTokensDialogReportsItAndSharesTheReport() throws Exception
    {
        MultiChainTokenManagementActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.multichain_token_recycler);
        layout(list);
        ChainOption first = (ChainOption) activity.tokenAdapter.items.get(0);
        ChainOption second = (ChainOption) activity.tokenAdapter.items.get(1);
        // The row itself, not its hide button, opens the token dialog.
        list.getChildAt(0).performClick();
        assertEquals(first.name, report().mainText.getText().toString());
        ((WalletAlertDialog) ShadowDialog.getLatestDialog()).button1.performClick();
        assertEquals(activity.getString(R.string.report_token_done), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.tokenAdapter.items.contains(first));
        // The stored record joins the chain key and the lowercased address with a pipe.
        assertEquals("SOLANA|" + first.address.toLowerCase(),
                GasCostFormatter.getPreferences(activity).getString("reported_tokens_" + WALLET, ""));

        // Laid out again after the list shrank, so child 0 is now the former second token.
        layout(list);
        list.getChildAt(0).performClick();
        report();
        ((WalletAlertDialog) ShadowDialog.getLatestDialog()).button2.performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text keeps the address as listed, not lowercased.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Chain: Solana\nContract: " + second.address));
    }

    /** Taps the Report button that the shown token dialog holds between its text and its buttons. */
    private static WalletAlertDialog report()
    {
        shadowOf(Looper.getMainLooper()).idle();
        WalletAlertDialog dialog = (WalletAlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup column = (ViewGroup) dialog.subText.getParent();
        // The second-to-last child of the column holding subText; any change to the order of that
        // column would make this click a different view.
        column.getChildAt(column.getChildCount() - 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void aCustomTokenAddressIsCheckedAgainstTheChain() throws Exception
    {
        MultiChainTokenManagementActivity activity = open();
        String invalid = activity.getString(R.string.invalid_token_contract);

        addToken(activity, "");
        // Empty input is refused with the invalid-contract toast.
        assertEquals(invalid, ShadowToast.getTextOfLatestToast());

        // Text that is no Solana mint is refused without a look-up.
        ShadowToast.reset();
        addToken(activity, "0x12-not-a-mint");
        assertEquals(invalid, ShadowToast.getTextOfLatestToast());

        // A mint whose look-up fails (no server answers) is refused too, and nothing is stored.
        ShadowToast.reset();
        addToken(activity, "EPjFWdd5AufqSSqeM2qN1xzybapC8G4wEGGkZwyTDt1v");
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(invalid, ShadowToast.getTextOfLatestToast());
        // A failed look-up leaves no custom-token entry in the default preferences.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains("custom_multichain_tokens_" + WALLET));

        // An EVM contract is sent on to the EVM add-token screen.
        String evm = "0x7777777777777777777777777777777777777777";
        addToken(activity, evm);
        // EVM-shaped input opens an ActionDialog that reuses the invalid text, and its first
        // button hands the address on.
        ActionDialog hint = (ActionDialog) ShadowDialog.getLatestDialog();
        assertEquals(invalid, hint.mainText.getText().toString());
        hint.button1.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddTokenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(evm, next.getStringExtra("CONTRACT_ADDRESS"));
    }

    /** A mint the token list lacks is read from the chain (getAccountInfo) and added with its decimals. */
    @Test
    public void aMintTheTokenListLacksIsReadFromTheChain() throws Exception
    {
        String mint = "AtP6CT91TGRB7EDKG68UecmaysXxvcNL8KDUTZgzH8iQ";
        // Port 0 picks a free loopback port; a backlog of 0 uses the system default.
        HttpServer rpc = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        rpc.createContext("/", exchange -> {
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Any request other than getAccountInfo gets an empty value list, and getAccountInfo
            // gets a fixed owner with parsed mint info of 4 decimals.
            String result = !request.contains("getAccountInfo") ? "{\"value\":[]}"
                    : "{\"value\":{\"owner\":\"TokenkegQfeZyiNwAJbNbGKPFXCWuBvf9Ss623VQ5DA\",\"data\":{\"parsed\":{\"type\":\"mint\",\"info\":{\"decimals\":4}}}}}";
            byte[] body = ("{\"jsonrpc\":\"2.0\",\"id\":1,\"result\":" + result + "}").getBytes(StandardCharsets.UTF_8);
            // The length passed is the byte count of the UTF-8 body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        rpc.start();
        try
        {
            MultiChainTokenManagementActivity activity = open();
            // Set after open, so the screen's first token load does not reach this server.
            activity.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit().putString("solana_rpc_url",
                    "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + rpc.getAddress().getPort() + "/").commit();
            addToken(activity, mint);
            // Polls up to 200 times at 50 ms and stops at the first toast.
            for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++)
            {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(activity.getString(R.string.token_added_success), ShadowToast.getTextOfLatestToast());
            // Entry fields are chain, mint, then name and symbol, both shortened to the first and
            // last four characters around "...". They are followed by decimals 4 from the server
            // and an empty last field.
            assertEquals("SOLANA|" + mint + "|AtP6...H8iQ|AtP6...H8iQ|4|", GasCostFormatter.getPreferences(activity)
                    .getString("custom_multichain_tokens_" + WALLET, ""));
            waitForTokens(activity);
            assertTrue(activity.tokenAdapter.items.stream().anyMatch(t -> mint.equals(((ChainOption) t).address)));
        }
        finally
        {
            // finally stops the server even when an assertion fails, freeing the port.
            rpc.stop(0);
        }
    }

    private static MultiChainTokenManagementActivity open() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("account_keys", Context.MODE_PRIVATE).edit()
                .putString("multichain_" + WALLET, "[\"" + TRON_ADDRESS + "\",\"" + SOLANA_ADDRESS + "\"]").commit();
        Intent intent = new Intent(app, MultiChainTokenManagementActivity.class);
        intent.putExtra("wallet", new Wallet(WALLET));
        intent.putExtra("multi_chain_chain", "SOLANA");
        MultiChainTokenManagementActivity activity =
                Robolectric.buildActivity(MultiChainTokenManagementActivity.class, intent).setup().get();
        waitForTokens(activity);
        return activity;
    }

    private static void waitForTokens(MultiChainTokenManagementActivity activity) throws Exception
    {
        shadowOf(Looper.getMainLooper()).idle();
        // Polls for about ten seconds at most; unlike the other waits, this one fails the test
        // through the assertion below if loading never ends.
        for (int i = 0; i < 200 && activity.loadingProgress.getVisibility() == View.VISIBLE; i++)
        {
            // The Solana tokens load on a background thread (no server answers: the listed tokens
            // come back with zero balances) and are delivered on the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, activity.loadingProgress.getVisibility());
    }

    private static void layout(View view)
    {
        // Exactly 1080 by 4000 pixels, tall enough for the recycler to lay out several rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** Taps "add token", types the contract into the dialog and taps Continue. */
    private static void addToken(MultiChainTokenManagementActivity activity, String contract)
    {
        activity.findViewById(R.id.multichain_add_token).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WalletAlertDialog dialog = (WalletAlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.contentView).setText(contract);
        dialog.button1.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Every input, accepted or refused, is expected to close the dialog on Continue.
        assertFalse(dialog.isShowing());
    }

    private static EditText findEditText(View view)
    {
        // A depth-first search that returns the first EditText, or null if there is none, which
        // would make setText in addToken throw.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
