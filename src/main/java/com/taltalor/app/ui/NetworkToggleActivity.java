package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;

public class NetworkToggleActivity extends BaseActivity {
    public NetworkToggleActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 3));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_toggle);
        toolbar();
    }
}
