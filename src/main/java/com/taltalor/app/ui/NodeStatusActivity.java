package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.wallet.R;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;
import unnamed.DiscoverAdapter;
import unnamed.NetworkRegistry;

/**
 * Health of each network's RPC node: the adapter asks every listed network for its latest block
 * as soon as it is made and marks each row strong, medium or not responding, with the latency.
 */
public class NodeStatusActivity extends BaseActivity {
    private DiscoverAdapter adapter;

    public NodeStatusActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 5));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_node_status);
        toolbar();
        setToolbarTitle(R.string.action_node_status);

        NetworkRegistry registry = new NetworkRegistry(this);
        adapter = new DiscoverAdapter(new ArrayList(Arrays.asList(registry.getAvailableNetworkList())));
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // How each endpoint has answered the calls made so far.
        findViewById(R.id.action_rpc_status).setOnClickListener(v -> startActivity(new Intent(this, RpcStatusActivity.class)));
    }

    /** Status requests still running are dropped with the screen. */
    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter.disposeAll();
        }
        super.onDestroy();
    }
}
