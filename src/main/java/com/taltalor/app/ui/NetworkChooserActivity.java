package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;

public class NetworkChooserActivity extends BaseActivity {
    public NetworkChooserActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 2));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_chooser);
        toolbar();
    }
}
