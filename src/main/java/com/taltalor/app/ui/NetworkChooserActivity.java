/*
 * Builds two lists of networks, main and test, from the registry, each allowing one choice, with
 * the row for the incoming chain checked at the start. On leaving, it stores the test switch state
 * and returns the chain that was picked. The preferences and the registry are set before
 * super.onCreate runs, so they already exist whenever the base class uses them.
 */
package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;

import com.taltalor.app.entity.NetworkInfo;

import java.util.ArrayList;

import unnamed.ActivityInjectionTask;
import unnamed.BaseNetworkActivity;
import unnamed.MultiViewAdapter;
import unnamed.NetworkItem;
import unnamed.NetworkRegistry;
import unnamed.TokenStore;

/**
 * Picks one network. The caller sends the current chain as {@code CHAIN_ID}; the row the user
 * taps is returned under the same key, and leaving without a tap returns the chain that came in.
 */
public class NetworkChooserActivity extends BaseNetworkActivity {
    public TokenStore tokenStore;

    private NetworkRegistry networkRegistry;
    private long initialChainId;
    private final ArrayList<NetworkItem> mainItems = new ArrayList<>();
    private final ArrayList<NetworkItem> testItems = new ArrayList<>();

    public NetworkChooserActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 2));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        new ActivityInjectionTask(this, 2).inject(); // injection otherwise runs only inside super.onCreate
        // The inherited preferences field takes tokenStore, which the injection on the line above
        // fills in, so this assignment must come after it.
        preferences = tokenStore;
        networkRegistry = new NetworkRegistry(this);
        // A caller that sends no CHAIN_ID starts with chain 1 checked.
        initialChainId = getIntent().getLongExtra("CHAIN_ID", 1L);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onListsReady() {
        // Each fill clears its list first, so running this again rebuilds the rows without
        // duplicates.
        fill(mainItems, false);
        fill(testItems, true);
        mainList.setAdapter(new MultiViewAdapter(mainItems));
        testList.setAdapter(new MultiViewAdapter(testItems));
        ((MultiViewAdapter) mainList.getAdapter()).singleChoice = true;
        ((MultiViewAdapter) testList.getAdapter()).singleChoice = true;
    }

    private void fill(ArrayList<NetworkItem> items, boolean testnets) {
        items.clear();
        for (NetworkInfo info : networkRegistry.getAllNetworks()) { // the switch, not the stored flag, shows the test list
            if (info != null && NetworkRegistry.isTestNetwork(info.chainId) == testnets) {
                // A row starts checked only when its chain id equals the incoming one.
                items.add(new NetworkItem(info.chainId, info.name, info.chainId == initialChainId));
            }
        }
    }

    @Override
    public void navigateUp() {
        // The switch state is saved here even though the result only carries a chain.
        preferences.prefs.edit().putBoolean("testnet_enabled", testnetSwitch.isChecked()).apply();
        long chosen = initialChainId;
        ArrayList<NetworkItem> all = new ArrayList<>(mainItems);
        all.addAll(testItems);
        // The result is a checked row whose chain differs from the incoming one; if several
        // qualify, the last in main-then-test order wins. For example, coming in with 1 and
        // tapping chain 137 returns 137, while leaving with only chain 1 checked returns 1.
        for (NetworkItem item : all) {
            if (item.checked && item.chainId != initialChainId) {
                chosen = item.chainId;
            }
        }
        Intent result = new Intent();
        result.putExtra("CHAIN_ID", chosen);
        // RESULT_OK is sent even when the chain is unchanged.
        setResult(RESULT_OK, result);
        finish();
    }
}
