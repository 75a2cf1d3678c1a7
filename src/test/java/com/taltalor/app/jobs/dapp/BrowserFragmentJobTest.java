/*
 * Exercises the wallet's in-page browser as a dapp would see it: requests go in as JSON text
 * through the web view's message handler, and the tests read what the fragment evaluates back into
 * the page. openBrowser prepares shared state first (a one-chain network config, a stored wallet
 * and the static selectedChainId) and then waits for the fragment's web view and wallet to appear
 * before loading a page. The transaction tests follow one request through the confirmation dialog
 * to three endings: a hash from the node, a dismissal, or a send error. The last test checks that
 * a certificate error is handed to a prompt.
 */
package com.taltalor.app.jobs.dapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletPage;
import com.taltalor.app.ui.HomeActivity;
import com.taltalor.app.web3.Web3View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AccountStore;
import unnamed.BrowserFragment;
import unnamed.FragmentResultHandler;
import unnamed.NetworkRegistry;
import unnamed.WalletRepository;

@RunWith(DeviceRunner.class)
public class BrowserFragmentJobTest
{
    /**
     * The single account saved in openBrowser; eth_requestAccounts answers with it as a
     * one-element array.
     */
    private static final String OWNER = "0x9858effd232b4033e47d90003d41ec34ecaeda94";
    /**
     * Request id 3 is what the tests expect back as the pending transaction's leafPosition and as
     * the first argument of every reply to this request.
     */
    private static final String SEND = "{\"id\":3,\"method\":\"eth_sendTransaction\",\"params\":[{\"to\":"
            + "\"0x2222222222222222222222222222222222222222\",\"value\":\"0x470de4df820000\",\"gas\":\"0x5208\"}]}";

    /** A page on the browser page asks for the account and the chain; the wallet's answers go back into it. */
    @Test
    public void thePageGetsTheAccountAndTheChain() throws Exception
    {
        BrowserFragment browser = openBrowser();
        // Each reply echoes the request's id so the page can match it to its call; the chain id is
        // sent as hex, so chain 1 becomes "0x1".
        assertEquals("window.ethereum.sendResponse(1, [\"" + OWNER + "\"])", ask(browser, "{\"id\":1,\"method\":\"eth_requestAccounts\"}"));
        assertEquals("window.ethereum.sendResponse(2, \"0x1\")", ask(browser, "{\"id\":2,\"method\":\"eth_chainId\"}"));
    }

    /** A transaction request opens the confirmation; once the node takes it, its hash goes to the sheet and the page. */
    @Test
    public void aSentTransactionsHashGoesBackToThePage() throws Exception
    {
        BrowserFragment browser = openBrowser();
        ask(browser, SEND);
        // The confirmation is a dialog the fragment keeps in a field, and the pending transaction
        // remembers the request id so the later reply can name it.
        assertTrue(browser.confirmationDialog.isShowing());
        assertEquals(3L, browser.pendingTransaction.leafPosition);
        // The fragment is called back directly with what a successful send returns; the hash is
        // written both into the dialog's hash text and back to the page under request id 3.
        browser.onTransactionSent(new TransactionReturn("0xabc", browser.pendingTransaction));
        assertEquals("0xabc", browser.confirmationDialog.hashText.getText().toString());
        assertEquals("window.ethereum.sendResponse(3, \"0xabc\")", lastScript(browser));
    }

    /** Closing the confirmation without confirming refuses the page's request. */
    @Test
    public void aRejectedRequestIsRefused() throws Exception
    {
        BrowserFragment browser = openBrowser();
        ask(browser, SEND);
        // Dismissing alone refuses the request; the main looper is idled so the work the dismissal
        // posts runs before the last script is read.
        browser.confirmationDialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.ethereum.sendError(3, 4001, \"User rejected the request.\")", lastScript(browser));
    }

    /** A send the node refuses shows the failure dialog and the page is refused. */
    @Test
    public void aFailedSendShowsTheFailureDialog() throws Exception
    {
        BrowserFragment browser = openBrowser();
        ask(browser, SEND);
        // A send error closes the confirmation and opens a separate result dialog carrying the
        // throwable's message; the page gets the same error reply as in the dismissal test.
        browser.onTransactionError(new TransactionReturn(new Throwable("insufficient funds for gas * price + value"), browser.pendingTransaction));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(browser.confirmationDialog.isShowing());
        assertEquals("insufficient funds for gas * price + value",
                ((TextView) browser.resultDialog.findViewById(R.id.dialog_sub_text)).getText().toString());
        assertEquals("window.ethereum.sendError(3, 4001, \"User rejected the request.\")", lastScript(browser));
    }

    /** The chain chosen for the page is the one its chain request is told. */
    @Test
    public void aChainChosenForThePageIsItsChain() throws Exception
    {
        BrowserFragment browser = openBrowser();
        // Feeds the fragment an OK activity result carrying CHAIN_ID 137; 137 is 0x89 in hex (8 ×
        // 16 + 9), the value the page is then given. selectedChainId is static, so openBrowser
        // sets it back to 1 for every other test.
        new FragmentResultHandler(browser, 2).onActivityResult(new ActivityResult(Activity.RESULT_OK, new Intent().putExtra("CHAIN_ID", 137L)));
        assertEquals("window.ethereum.sendResponse(7, \"0x89\")", ask(browser, "{\"id\":7,\"method\":\"eth_chainId\"}"));
    }

    /** A page whose certificate fails loads only when the prompt's Continue is pressed. */
    @Test
    public void aCertificateErrorLoadsOnlyOnContinue() throws Exception
    {
        BrowserFragment browser = openBrowser();
        // Records which handler method the fragment calls; an exact "cancel" afterwards shows
        // proceed was never called and cancel was called once.
        StringBuilder choice = new StringBuilder();
        SslErrorHandler handler = new SslErrorHandler()
        {
            @Override
            public void proceed()
            {
                choice.append("proceed");
            }

            @Override
            public void cancel()
            {
                choice.append("cancel");
            }
        };
        // The error is raised through the web view client as a failing load would raise it; the
        // fragment answers with a dialog instead of deciding at once, and pressing that dialog's
        // second button cancels the load.
        shadowOf(browser.webView).getWebViewClient().onReceivedSslError(browser.webView, handler,
                new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://pools.example.org"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();
        assertEquals("cancel", choice.toString());
    }

    private static BrowserFragment openBrowser() throws Exception
    {
        // Shared state is put in place before HomeActivity is built: chain 1 gets one RPC URL, the
        // owner wallet is stored (blockingGet waits for the save to finish), and the static
        // selectedChainId is reset to 1.
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        new WalletRepository(new AccountStore(RuntimeEnvironment.getApplication())).save(new Wallet(OWNER)).blockingGet();
        BrowserFragment.selectedChainId = 1L;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        home.showPage(WalletPage.DAPP_BROWSER);
        BrowserFragment browser = (BrowserFragment) home.getFragment(WalletPage.DAPP_BROWSER);
        // The web view and the wallet arrive asynchronously, so the loop sleeps and drains the
        // main looper up to 200 times at 50 ms, about 10 seconds; the assertNotNull below turns a
        // timeout into a clear failure instead of a null pointer later.
        for (int i = 0; i < 200 && (browser.webView == null || browser.wallet == null); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(browser.wallet);
        browser.loadUrl("https://pools.example.org");
        return browser;
    }

    /** Posts the request as the page's provider does, and returns what is evaluated back into the page. */
    private static String ask(BrowserFragment browser, String request)
    {
        ((Web3View) browser.webView).handleMessage(request);
        // Idling runs what handleMessage posted to the main thread, so the reply has been
        // evaluated before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return lastScript(browser);
    }

    private static String lastScript(BrowserFragment browser)
    {
        // Only the most recent evaluation is kept, so each test reads it right after the step
        // whose reply it checks.
        return shadowOf(browser.webView).getLastEvaluatedJavascript();
    }
}
