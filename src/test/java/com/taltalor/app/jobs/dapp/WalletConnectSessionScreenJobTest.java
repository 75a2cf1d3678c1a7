package com.taltalor.app.jobs.dapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.evmusdt.phone.DeviceRunner;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.ui.WalletConnectSessionActivity;
import com.taltalor.app.ui.WalletConnectV2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AccountStore;
import unnamed.NetworkRegistry;
import unnamed.WalletRepository;

@RunWith(DeviceRunner.class)
public class WalletConnectSessionScreenJobTest
{
    private static final String OWNER = "0x9858effd232b4033e47d90003d41ec34ecaeda94";

    /**
     * J7 (session screen): with a wallet in use, the screen leaves its progress state, shows the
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

    /** J7 (sessions list): the list reads the wallet kit's sessions on resume; with none it says so. */
    @Test
    public void theSessionsListSaysWhenThereIsNone()
    {
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        WalletConnectSessionActivity screen = Robolectric.buildActivity(WalletConnectSessionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(com.evmusdt.wallet.R.id.layout_empty).getVisibility());
    }
}
