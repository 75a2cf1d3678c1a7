/*
 * Robolectric job tests for a ticket token's TokenScript pages. Each test seeds the wallet with
 * the ticket token and writes a script file for its contract. It then opens either the token
 * function screen or the script JS screen, with the wallet, chain, contract and token id extras
 * that ticket builds. The first test waits for the info fragment's web view to load the script's
 * view and checks the data pushed once the page finishes. The other two call the page's JavaScript
 * bridge directly with JSON-RPC requests, idling the main looper between short sleeps so work done
 * on other threads can post its results.
 */
package com.taltalor.app.jobs.dapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.App;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.ui.TokenFunctionActivity;
import com.taltalor.app.ui.TokenScriptJsActivity;
import com.taltalor.app.web3.Web3TokenView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import unnamed.NetworkRegistry;
import unnamed.TokenInfoFragment;

@RunWith(DeviceRunner.class)
public class TokenScriptViewJobTest
{
    /**
     * The wallet address the intents carry.
     */
    private static final String OWNER = "0x9858effd232b4033e47d90003d41ec34ecaeda94";
    /**
     * Used both as the token's contract address and as the name of the script file written in
     * storeTickets.
     */
    private static final String TICKETS = "0x7e5700000000000000000000000000000000c721";

    private App app;

    /** The wallet holds the ticket token, whose script has a token card with a view. */
    @Before
    public void storeTickets() throws Exception
    {
        // The app instance is kept so ticket can build intents and the error dialog text can be
        // read from its resources.
        app = (App) RuntimeEnvironment.getApplication();
        // Leaves chain 1 with one RPC on local port 9; the eth_call test expects its request there
        // to come back as an error.
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://127.0.0.1:9/\"}]}]}");
        // The ticket token is stored through the helper of the sibling task test, so both tests
        // start from the same wallet state.
        TokenScriptTaskJobTest.storeTickets(app);
        // The script goes in the files directory as the contract address plus .tsml. It binds to
        // TICKETS on network 1, and its token card's view is a single empty paragraph with id
        // owner, which the first test looks for in the loaded page.
        Files.write(new File(app.getFilesDir(), TICKETS + ".tsml").toPath(), ("<ts:token xmlns:ts=\"http://tokenscript.org/2024/01/tokenscript\">"
                + "<ts:contract name=\"T\"><ts:address network=\"1\">" + TICKETS + "</ts:address></ts:contract>"
                + "<ts:cards><ts:card type=\"token\"><ts:view><![CDATA[<p id=\"owner\"></p>]]></ts:view></ts:card></ts:cards>"
                + "</ts:token>").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The extras give wallet, chain 1, contract and token id "102". Both screens are opened with
     * the same set, so the token id asserted later comes from here.
     */
    private Intent ticket(Class<?> screen)
    {
        return new Intent(app, screen).putExtra("wallet", new Wallet(OWNER)).putExtra("CHAIN_ID", 1L)
                .putExtra("ADDRESS", TICKETS).putExtra("TID", "102");
    }

    /**
     * Waits until the page has evaluated a script other than before, or until about five seconds
     * pass. It returns quietly on timeout and leaves the failure to the caller's assertion.
     */
    private static void settle(ShadowWebView page, String before) throws Exception
    {
        // Objects.equals is used because before may be null when the page had evaluated nothing
        // yet.
        for (int i = 0; i < 100 && java.util.Objects.equals(before, page.getLastEvaluatedJavascript()); i++)
        {
            Thread.sleep(50);
            // Idling runs whatever other threads have posted to the main looper, such as the
            // bridge's callback script.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The ticket page's info draws the script's view for its ticket; once loaded, the page gets #102's values. */
    @Test
    public void theTicketsInfoShowsTheScriptsViewForItsId() throws Exception
    {
        // setup() drives the activity through create, start and resume, which puts the info
        // fragment in R.id.fragment_container.
        TokenFunctionActivity screen = Robolectric.buildActivity(TokenFunctionActivity.class, ticket(TokenFunctionActivity.class)).setup().get();
        TokenInfoFragment info = (TokenInfoFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Polls up to 100 times at 50 ms. web3View may still be null, so it is checked before its
        // shadow is read.
        for (int i = 0; i < 100 && (info.web3View == null || shadowOf(info.web3View).getLastLoadDataWithBaseURL() == null); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowWebView page = shadowOf(info.web3View);
        // The loaded HTML must contain the script's view verbatim.
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("<p id=\"owner\"></p>"));
        // The shadow web view does not fire page events itself, so the test calls onPageFinished
        // by hand; the assertions below expect the token values to be pushed after this call.
        page.getWebViewClient().onPageFinished(info.web3View, "about:blank");
        // The first argument is an empty object, and the second begins with the currentInstance
        // key.
        assertTrue(page.getLastEvaluatedJavascript().startsWith("web3.tokens.dataChanged({}, {\"currentInstance\""));
        // The token id "102" from the intent reaches the page as a JSON string.
        assertTrue(page.getLastEvaluatedJavascript().contains("\"tokenId\":\"102\""));
    }

    /** A script's eth_call goes to the page's chain; a node that can't be reached is the error its callback gets. */
    @Test
    public void aScriptsCallIsAnsweredThroughItsCallback() throws Exception
    {
        TokenScriptJsActivity screen = Robolectric.buildActivity(TokenScriptJsActivity.class, ticket(TokenScriptJsActivity.class)).setup().get();
        // Unlike the info fragment, this screen exposes its web view right after setup, so no wait
        // is needed here.
        ShadowWebView page = shadowOf(screen.web3View);
        // The baseline lets settle tell the callback's script apart from whatever ran during
        // setup.
        String before = page.getLastEvaluatedJavascript();
        ((Web3TokenView.Bridge) page.getJavascriptInterface(Web3TokenView.BRIDGE)).request("{\"id\":7,\"method\":\"eth_call\",\"params\":"
                + "[{\"to\":\"" + TICKETS + "\",\"data\":\"0x6352211e\"},\"latest\"]}");
        // The eth_call goes to chain 1's RPC on local port 9, so the answer arrives
        // asynchronously.
        settle(page, before);
        // The pattern needs request id 7, a non-empty quoted second argument and a literal null
        // third. The message argument prints the actual script on failure.
        assertTrue(page.getLastEvaluatedJavascript(), page.getLastEvaluatedJavascript().matches("executeCallback\\(7, \".+\", null\\)"));
    }

    /** An added chain with an https RPC switches the page; an unusable URL shows the invalid-URL dialog, whose button closes it. */
    @Test
    public void anAddedChainSwitchesThePageOrItsUrlIsRefused() throws Exception
    {
        TokenScriptJsActivity screen = Robolectric.buildActivity(TokenScriptJsActivity.class, ticket(TokenScriptJsActivity.class)).setup().get();
        // The bridge object is the one registered on the web view under Web3TokenView.BRIDGE, so
        // calling it is what page JavaScript would do.
        Web3TokenView.Bridge bridge = (Web3TokenView.Bridge) shadowOf(screen.web3View).getJavascriptInterface(Web3TokenView.BRIDGE);
        // Chain id 0x309 is 777 in decimal, which is the id asserted once the switch is confirmed.
        bridge.request("{\"id\":1,\"method\":\"wallet_addEthereumChain\",\"params\":[{\"chainId\":\"0x309\",\"chainName\":\"My chain\","
                + "\"rpcUrls\":[\"https://rpc.chains.example/777\"]}]}");
        // The request only opens chainDialog; nothing switches until its first button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        screen.chainDialog.findViewById(R.id.dialog_button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The page's network now has the added chain's id.
        assertEquals(777L, screen.network.chainId);
        // The toolbar title takes the chainName from the request.
        assertEquals("My chain", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        // Confirming dismisses the dialog.
        assertFalse(screen.chainDialog.isShowing());

        // The second chain, 0x30a, has only a plain http RPC and no chainName.
        bridge.request("{\"id\":2,\"method\":\"wallet_addEthereumChain\",\"params\":[{\"chainId\":\"0x30a\",\"rpcUrls\":[\"http://rpc.chains.example/778\"]}]}");
        shadowOf(Looper.getMainLooper()).idle();
        // No idle follows, so the refusal below is shown within the click itself.
        screen.chainDialog.findViewById(R.id.dialog_button1).performClick();
        assertNotNull(screen.errorDialog);
        // The error dialog's main text must be the invalid-URL string.
        assertEquals(app.getString(R.string.error_invalid_url), screen.errorDialog.mainText.getText().toString());
        // The error dialog's own first button dismisses it.
        screen.errorDialog.findViewById(R.id.dialog_button1).performClick();
        assertFalse(screen.errorDialog.isShowing());
        // The refused chain leaves the page on 777, the chain added first.
        assertEquals(777L, screen.network.chainId);
    }
}
