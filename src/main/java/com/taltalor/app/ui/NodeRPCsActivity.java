package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;

public class NodeRPCsActivity extends BaseActivity {
    public NodeRPCsActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 4));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_node_rpcs);
        toolbar();
    }
}
