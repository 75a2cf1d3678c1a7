package com.taltalor.app.ui;

import android.os.Bundle;

import com.evmusdt.wallet.R;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;

public class TokenManagementActivity extends BaseActivity {
    public TokenManagementActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 28));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_management);
        toolbar();
    }
}
