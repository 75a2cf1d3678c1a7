/*
 * Job test for WalletTokenSync. Chains 1, 137 and 56 are active, and the wallet address is one the
 * test stores no balances for. One refresh must narrow both the sync's chain list and the
 * registry's filter to chain 1, and queue every network the registry knows. The registry and the
 * sync come from the app's generated component, so the test checks the same instances the app
 * uses.
 */
package com.taltalor.app.jobs.dapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evmusdt.phone.DeviceRunner;
import com.taltalor.app.App;
import com.taltalor.app.entity.NetworkInfo;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppComponent;
import unnamed.NetworkRegistry;
import unnamed.WalletTokenSync;

@RunWith(DeviceRunner.class)
public class WalletTokenSyncJobTest
{
    @Test
    public void aRefreshForAWalletWithoutBalancesFallsBackToEthereumAndQueuesEveryNetwork()
    {
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        App app = (App) RuntimeEnvironment.getApplication();
        AppComponent component = (AppComponent) app.generatedComponent();
        // The component's databaseHolder is cast to NetworkRegistry, so setActiveChains and the
        // filter reads act on that instance.
        NetworkRegistry registry = (NetworkRegistry) component.databaseHolder.get();
        // Three active chains, so narrowing to chain 1 is a visible change.
        registry.setActiveChains(new Long[]{1L, 137L, 56L});
        WalletTokenSync sync = component.walletTokenSync.get();

        sync.setWalletAddress("0x2222222222222222222222222222222222222222");
        // Both the fallback and the queueing are asserted straight after this call, with no looper
        // idling.
        sync.refreshTokens();

        // chainIds is copied into a list so it compares equal to a one-element list holding 1.
        assertEquals(Collections.singletonList(1L), new ArrayList<Object>(sync.chainIds));
        assertEquals(Collections.singletonList(1L), registry.getFilterNetworkList());
        ArrayList<Long> queued = new ArrayList<>();
        // pendingChains holds untyped objects, and each is cast to Long so contains can match
        // network.chainId.
        for (Object chainId : sync.pendingChains) queued.add((Long) chainId);
        NetworkInfo[] networks = registry.getNetworks();
        // More than one network is required, so the queue check cannot be met by chain 1 alone.
        assertTrue(networks.length > 1);
        // With the loop below, this checks that each known network is queued and that there are no
        // more entries than networks.
        assertEquals(networks.length, queued.size());
        for (NetworkInfo network : networks) assertTrue(queued.contains(network.chainId));
    }
}
