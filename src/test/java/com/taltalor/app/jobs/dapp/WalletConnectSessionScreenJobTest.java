package com.taltalor.app.jobs.dapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.evmusdt.phone.DeviceRunner;
import com.taltalor.app.App;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.ui.WalletConnectSessionActivity;
import com.taltalor.app.ui.WalletConnectV2Activity;
import com.walletconnect.web3.wallet.client.Wallet.Model;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AccountStore;
import unnamed.NetworkRegistry;
import unnamed.WalletRepository;
import unnamed.WalletSessionAdapter;

@RunWith(DeviceRunner.class)
public class WalletConnectSessionScreenJobTest
{
    private static final String OWNER = "0x9858effd232b4033e47d90003d41ec34ecaeda94";

    /**
     * The session screen: with a wallet in use, the screen leaves its progress state, shows the
     * session panels and offers the stored wallets for the session's accounts.
     */
    @Test
    public void showsTheSessionPanelsForTheWalletInUse() throws Exception
    {
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        new WalletRepository(new AccountStore(RuntimeEnvironment.getApplication())).save(new Wallet(OWNER)).blockingGet();
        WalletConnectV2Activity screen = Robolectric.buildActivity(WalletConnectV2Activity.class).setup().get();
        for (int i = 0; i < 100 && screen.infoLayout.getVisibility() != View.VISIBLE; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, screen.infoLayout.getVisibility());
        assertEquals(View.GONE, screen.progressLayout.getVisibility());
        assertNotNull(screen.viewModel.wallets.d());
        assertEquals(OWNER, screen.viewModel.wallets.d()[0].address);
    }

    /**
     * Pairing: the screen a scanned pairing URI opens shows the proposal the relay then
     * delivers, with the chains and methods the dapp asks for, to approve or reject; it closes
     * once the dapp has settled the approved session.
     */
    @Test
    public void thePairingScreenShowsTheDeliveredProposal() throws Exception
    {
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        new WalletRepository(new AccountStore(RuntimeEnvironment.getApplication())).save(new Wallet(OWNER)).blockingGet();
        String topic = "7f6e5d4c3b2a19087f6e5d4c3b2a19087f6e5d4c3b2a19087f6e5d4c3b2a1908";
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), WalletConnectV2Activity.class)
                .putExtra("url", "wc:" + topic + "@2?relay-protocol=irn&symKey=" + topic);
        WalletConnectV2Activity screen = Robolectric.buildActivity(WalletConnectV2Activity.class, scanned).setup().get();
        Model.Namespace.Proposal asked = new Model.Namespace.Proposal(List.of("eip155:1"),
                List.of("personal_sign", "eth_sendTransaction"), List.of("accountsChanged"));
        Model.SessionProposal proposal = new Model.SessionProposal(topic, "Example Dapp", "", "https://dapp.example",
                List.of(), "", Collections.singletonMap("eip155", asked), Collections.emptyMap(), null, "ab12", "irn", null);
        ((App) RuntimeEnvironment.getApplication()).getWalletConnectClient().onSessionProposal(proposal, null);
        for (int i = 0; i < 100 && !"Example Dapp".equals(screen.peerName.getText().toString()); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Example Dapp", screen.peerName.getText().toString());
        assertFalse(screen.session.settled);
        assertEquals(List.of("eip155:1"), screen.session.chains);
        assertEquals(List.of("personal_sign", "eth_sendTransaction"), screen.session.methods);
        assertEquals(proposal, screen.proposal);
        // Once approved, the dapp's answer to the settled session closes the screen.
        ((App) RuntimeEnvironment.getApplication()).getWalletConnectClient().onSessionSettleResponse(new Model.SettledSessionResponse.Result(
                new Model.Session(topic, "5e55", 0L, Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap(), null)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    /** The proposal: the wallet in use starts ticked, and a tick the user takes off stays off when the row is redrawn. */
    @Test
    public void anUntickedWalletStaysUntickedOnRedraw()
    {
        Wallet owner = new Wallet(OWNER);
        WalletSessionAdapter adapter = new WalletSessionAdapter(RuntimeEnvironment.getApplication(), 0, new Wallet[]{owner});
        adapter.checked = new boolean[1];
        adapter.currentWallet = owner;
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View row = adapter.getView(0, null, parent);
        assertTrue(adapter.checked[0]);
        row.performClick();
        adapter.getView(0, row, parent);
        assertFalse(adapter.checked[0]);
    }

    /** The sessions list: the list reads the wallet kit's sessions on resume; with none it says so. */
    @Test
    public void theSessionsListSaysWhenThereIsNone()
    {
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        WalletConnectSessionActivity screen = Robolectric.buildActivity(WalletConnectSessionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(com.evmusdt.wallet.R.id.layout_empty).getVisibility());
    }
}
