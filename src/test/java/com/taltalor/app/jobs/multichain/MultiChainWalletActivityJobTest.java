/*
 * Drives the multi-chain wallet screen under Robolectric and checks three things. A wallet known
 * only by its seed phrase and a stored Bitcoin address gets TRON, Solana and Bitcoin rows, whose
 * taps start the send, detail and Bitcoin screens. A wallet with neither a seed nor stored
 * addresses gets an error dialog and no rows. The Solana RPC fallback moves past a configured
 * endpoint that answers HTML. Background loads are awaited by sleeping and then draining the main
 * looper, because their results are posted back there.
 */
package com.taltalor.app.jobs.multichain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.sun.net.httpserver.HttpServer;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.service.RpcStatisticsRepository;
import com.taltalor.app.ui.BitcoinWalletActivity;
import com.taltalor.app.ui.MultiChainSendActivity;
import com.taltalor.app.ui.MultiChainTokenDetailActivity;
import com.taltalor.app.ui.MultiChainTokenManagementActivity;
import com.taltalor.app.ui.MultiChainWalletActivity;
import com.taltalor.app.util.AddressUtils;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ActivityInjector;
import unnamed.SolanaRpc;
import unnamed.ValueList;
import unnamed.WalletAlertDialog;

@RunWith(DeviceRunner.class)
public class MultiChainWalletActivityJobTest
{
    /**
     * The same address keys the stored secret, the preference entries and the Wallet extra, and
     * the send intent's wallet is checked against it.
     */
    private static final String WALLET = "0x2222222222222222222222222222222222222222";
    private static final String SEED = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    /** The seed's accounts on m/44'/195'/0'/0/0 and m/44'/501'/0'. */
    private static final String TRON_ADDRESS = "TUEZSdKsoDHQMeZwihtdoBiN46zxhGWYdH";
    private static final String SOLANA_ADDRESS = "GjJyeC1r2RgkuoCWMyPYkCWSGSGLcz266EaAkLA27AhL";
    private static final String BITCOIN_ADDRESS = "bc1qcr8te4kr609gcawutmrza0j4xv80jy8z306fyu";

    @Test
    public void showsTheTronSolanaAndBitcoinAccountsAndOpensTheirScreens() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        // A wallet whose seed phrase the key service holds but whose TRON and Solana accounts were never stored.
        new ActivityInjector(app).storeSecret(WALLET, SEED);
        // commit writes synchronously, so the entry exists before the activity reads it during
        // setup; the value is a two-element JSON array with the Bitcoin address first.
        app.getSharedPreferences("account_keys", Context.MODE_PRIVATE).edit()
                .putString("bitcoin_" + WALLET, "[\"" + BITCOIN_ADDRESS + "\",\"\"]").commit();
        Intent intent = new Intent(app, MultiChainWalletActivity.class);
        intent.putExtra("wallet", new Wallet(WALLET));

        MultiChainWalletActivity activity = Robolectric.buildActivity(MultiChainWalletActivity.class, intent).setup().get();
        LinearLayout accounts = activity.findViewById(R.id.multichain_accounts);
        // Polls at most 200 times with 50 ms sleeps, about 10 seconds, and stops as soon as the
        // header and three chain rows are present; if they never appear, the assertion below
        // reports it.
        for (int i = 0; i < 200 && accounts.getChildCount() < 4; i++)
        {
            // The balances load on a background thread (no server answers) and come back on the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A header, then one row per chain.
        assertEquals(4, accounts.getChildCount());
        // The progress view is hidden once loading ends, even though no balance server answered.
        assertEquals(View.GONE, activity.findViewById(R.id.multichain_progress).getVisibility());
        View tronRow = accounts.getChildAt(1);
        View solanaRow = accounts.getChildAt(2);
        assertEquals("TRON", ((TextView) tronRow.findViewById(R.id.chain_name)).getText().toString());
        assertEquals(AddressUtils.formatAddress(TRON_ADDRESS), ((TextView) tronRow.findViewById(R.id.chain_address)).getText().toString());
        assertEquals("Solana", ((TextView) solanaRow.findViewById(R.id.chain_name)).getText().toString());
        assertEquals(AddressUtils.formatAddress(SOLANA_ADDRESS), ((TextView) solanaRow.findViewById(R.id.chain_address)).getText().toString());

        solanaRow.findViewById(R.id.btn_send).performClick();
        // Robolectric returns started intents one per call in start order, so each tap is read
        // right after it; reading later would return an earlier intent.
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiChainSendActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("SOLANA", send.getStringExtra("send_chain"));
        assertEquals("SOL", send.getStringExtra("send_symbol"));
        assertEquals(WALLET, ((Wallet) send.getParcelableExtra("wallet")).address);

        tronRow.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiChainTokenDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("TRON", detail.getStringExtra("detail_chain"));
        assertEquals("TRX", detail.getStringExtra("detail_symbol"));
        // The Bitcoin row opens the Bitcoin account's own screen.
        accounts.getChildAt(3).performClick();
        assertEquals(BitcoinWalletActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Opening the screen derived the TRON and Solana addresses from the seed and stored them,
        // TRON first, under the multichain_ key for this wallet.
        assertEquals("[\"" + TRON_ADDRESS + "\",\"" + SOLANA_ADDRESS + "\"]", app.getSharedPreferences("account_keys", Context.MODE_PRIVATE)
                .getString("multichain_" + WALLET, null));
        activity.findViewById(R.id.multichain_manage_tokens).performClick();
        assertEquals(MultiChainTokenManagementActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWalletWithoutTronAndSolanaAddressesIsToldSo()
    {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MultiChainWalletActivity.class);
        intent.putExtra("wallet", new Wallet("0x3333333333333333333333333333333333333333"));

        MultiChainWalletActivity activity = Robolectric.buildActivity(MultiChainWalletActivity.class, intent).setup().get();
        // A single idle suffices here, so the dialog appears without any background wait.
        shadowOf(Looper.getMainLooper()).idle();
        WalletAlertDialog dialog = (WalletAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.multichain_address_unavailable), dialog.subText.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.multichain_progress).getVisibility());
        // No header is added either, so the list stays empty.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.multichain_accounts)).getChildCount());
    }

    /** A Solana endpoint that answers 200 with a page instead of JSON is passed over for the next one. */
    @Test
    public void aSolanaEndpointAnsweringAPageIsPassedOver() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        // Port 0 asks the system for a free port, which is read back from getAddress below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The length 6 matches the six bytes of "<html>", giving a 200 status with a body that
            // is not JSON.
            exchange.sendResponseHeaders(200, 6);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write("<html>".getBytes());
            }
        });
        server.start();
        try
        {
            // Points the solana_rpc_url setting at the local server, which answers every path with
            // the page.
            app.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit()
                    .putString("solana_rpc_url", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
            try
            {
                // The call as a whole is expected to fail offline; only which endpoints it tried
                // matters.
                SolanaRpc.callWithFallback(SolanaRpc.buildRequest(new ValueList(), "getHealth"));
            }
            catch (Exception offline)
            {
                // The built-in endpoints don't answer here either.
            }
            // The first built-in endpoint appears in the statistics only if the call went on past
            // the page, so the HTML answer was taken neither as a result nor as a final error.
            assertTrue(RpcStatisticsRepository.loadStatistics(app).containsKey(SolanaRpc.RPC_URLS[0]));
        }
        finally
        {
            // Stops with no delay, so the port is freed even when the assertion fails.
            server.stop(0);
        }
    }
}
