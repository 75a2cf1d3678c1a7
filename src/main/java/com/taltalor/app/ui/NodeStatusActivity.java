package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;

public class NodeStatusActivity extends BaseActivity {
    public NodeStatusActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 5));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_node_status);
        toolbar();
    }
}
