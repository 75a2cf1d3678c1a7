package com.taltalor.app.ui;

import android.os.Bundle;

import com.taltalor.app.entity.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityInjectionTask;
import unnamed.BaseNetworkActivity;
import unnamed.HiltComponentImpl;
import unnamed.MultiViewAdapter;
import unnamed.NetworkItem;
import unnamed.NetworkRegistry;
import unnamed.TokenStore;

/**
 * Chooses which networks the wallet shows. The rows start checked for the chains stored as
 * active; leaving the screen stores the checked ones and reports RESULT_OK to the caller, which
 * reloads its token lists.
 */
public class NetworkToggleActivity extends BaseNetworkActivity {
    public TokenStore tokenStore;

    private NetworkRegistry networkRegistry;
    private final ArrayList<NetworkItem> mainItems = new ArrayList<>();
    private final ArrayList<NetworkItem> testItems = new ArrayList<>();

    public NetworkToggleActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 3));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // BaseNetworkActivity reads its preferences while it builds the views.
        new ActivityInjectionTask(this, 3).inject(); // injection otherwise runs only inside super.onCreate
        preferences = tokenStore;
        networkRegistry = new NetworkRegistry(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onListsReady() {
        List<Long> active = networkRegistry.getFilterNetworkList();
        fill(mainItems, false, active);
        fill(testItems, true, active);
        mainList.setAdapter(new MultiViewAdapter(mainItems));
        testList.setAdapter(new MultiViewAdapter(testItems));
    }

    private void fill(ArrayList<NetworkItem> items, boolean testnets, List<Long> active) {
        items.clear();
        for (NetworkInfo info : networkRegistry.getAllNetworks()) { // the switch, not the stored flag, shows the test list
            if (info != null && NetworkRegistry.isTestNetwork(info.chainId) == testnets) {
                items.add(new NetworkItem(info.chainId, info.name, active.contains(info.chainId)));
            }
        }
    }

    @Override
    public void navigateUp() {
        preferences.prefs.edit().putBoolean("testnet_enabled", testnetSwitch.isChecked()).apply();
        List<Long> selected = new ArrayList<>();
        for (NetworkItem item : mainItems) {
            if (item.checked) selected.add(item.chainId);
        }
        // Test networks count only while the test list is switched on.
        if (testnetSwitch.isChecked()) {
            for (NetworkItem item : testItems) {
                if (item.checked) selected.add(item.chainId);
            }
        }
        if (!selected.isEmpty()) {
            networkRegistry.setActiveChains(selected.toArray(new Long[0]));
            // The token sync takes up the chosen chains and keeps them instead of working them out from balances.
            ((HiltComponentImpl) generatedComponent()).singletonComponent.walletTokenSync.get().loadChainFilters(true);
        }
        setResult(RESULT_OK);
        finish();
    }
}
