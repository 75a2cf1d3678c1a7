/*
 * Reads CHAIN_ID, shows the network's name as the title and lists that network's RPC URLs as plain
 * text rows, all from static NetworkRegistry lookups.
 */
package com.taltalor.app.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evmusdt.wallet.R;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;
import unnamed.NetworkRegistry;

/**
 * The RPC endpoints configured for one network ({@code CHAIN_ID}, Ethereum when absent), in the
 * order they are tried.
 */
public class NodeRPCsActivity extends BaseActivity {
    public NodeRPCsActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 4));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_node_rpcs);
        toolbar();

        long chainId = getIntent().getLongExtra("CHAIN_ID", 1L);
        setToolbarTitle(NetworkRegistry.getNetworkName(chainId));
        String[] urls = NetworkRegistry.getRpcUrls(chainId);
        ListView list = findViewById(R.id.list);
        // A null URL array shows an empty list. The array is copied into an ArrayList because an
        // adapter backed by the fixed-size list from Arrays.asList would throw on add or clear.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                urls == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(urls))));
    }
}
