package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;

public class SupportSettingsActivity extends BaseActivity {
    public SupportSettingsActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 22));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_settings);
        toolbar();
    }
}
